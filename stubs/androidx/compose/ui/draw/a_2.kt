// Stand-in for Compose UI's drawBehind modifier.
package androidx.compose.ui.draw

import c0.m_2

/**
 * Replaces any earlier onDraw on the modifier, unlike Compose, which chains each drawBehind after
 * the modifier's existing draw steps.
 */
object a_2 {
    fun a(modifier: m_2, onDraw: (Any?) -> Any?): m_2 = m_2(modifier.onTap, onDraw)
}
