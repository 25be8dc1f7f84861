// Stand-in for the compiled restart lambda of WebAppUtils.drawCanvas: composes it again with the same arguments.
package B0

import P.o_2
import app.webview.WebAppUtils

class j0_2(private val changed: Int, @Suppress("UNUSED_PARAMETER") kind: Int, private val modifier: c0.m_2, private val onDraw: (Any?) -> Any?) :
    (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, flags: Int) = WebAppUtils.drawCanvas(modifier, onDraw, composer, changed or 1)
}
