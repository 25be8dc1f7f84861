// Stand-in for Compose UI's Modifier: what a laid-out box does on a tap and how it draws.
package c0

open class m_2(@JvmField val onTap: (() -> Unit)? = null, @JvmField val onDraw: ((Any?) -> Any?)? = null)
