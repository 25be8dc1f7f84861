/*
 * Replays WebAppUtils.renderPageItem with the data object, item, activity and onClick captured at
 * construction. The composer comes from the caller, the flags it passes are ignored, and changed
 * goes in with its lowest bit set.
 */
package ui

import P.o_2
import app.webview.WebAppUtils
import com.web2native.MainActivity
import core.DataObject
import core.PageItem

// The restart lambda of WebAppUtils.renderPageItem: composes it again with the same arguments.
class PageItemRestart(
    private val dataObject: DataObject,
    private val pageItem: PageItem?,
    private val activity: MainActivity?,
    private val onClick: (Any?) -> Any?,
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, flags: Int) =
        WebAppUtils.renderPageItem(dataObject, pageItem, activity, onClick, composer, changed or 1)
}
