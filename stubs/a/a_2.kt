// Stand-in for Compose's empty box (Spacer): lays out the modifier in the composition.
package a

import P.o_2
import c0.m_2

object a_2 {
    fun e(composer: o_2, modifier: m_2) = composer.place(modifier)
}
