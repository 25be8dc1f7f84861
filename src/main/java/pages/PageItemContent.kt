/*
 * Serves as the composable content for one page item. Each invocation builds a tap handler and
 * asks WebAppUtils.drawCanvas to draw the title with it through the given composer. A tap writes
 * true into state before it calls onClick with the item, so the flag is set even if onClick fails.
 */
package pages

import P.X_2
import P.o_2
import android.graphics.Canvas
import android.graphics.Paint
import app.webview.WebAppUtils
import core.DataObject
import core.PageItem

// Shows a page item: draws its title; a tap marks the state and goes to onClick with the item.
class PageItemContent(
    @Suppress("UNUSED_PARAMETER") id: Int,
    @Suppress("UNUSED_PARAMETER") dataObject: DataObject,
    private val pageItem: PageItem,
    private val onClick: (Any?) -> Any?,
    private val state: X_2,
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        val tap = c0.m_2(onTap = {
            state.value = true
            onClick(pageItem)
        })
        WebAppUtils.drawCanvas(tap, { canvas ->
            (canvas as Canvas).drawText(pageItem.title.orEmpty(), 0f, TITLE_SIZE, Paint().apply { textSize = TITLE_SIZE })
        }, composer, 0)
    }

    private companion object {
        const val TITLE_SIZE = 40f
    }
}
