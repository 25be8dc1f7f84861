/*
 * Checks page-item rendering with the o_2 composer inside a Robolectric MainActivity. The canvas
 * subclass collects each drawText string, so composer.draw reveals what the laid-out boxes drew.
 * One test renders, restarts, draws and taps an item, then checks that a null item lays out
 * nothing; the other checks that drawCanvas hands the canvas to its draw callback.
 */
package app.webview

import P.o_2
import android.graphics.Canvas
import android.graphics.Paint
import com.web2native.MainActivity
import core.PageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.PageItemRestart

@RunWith(RobolectricTestRunner::class)
class PageItemTest {

    private val texts = ArrayList<String>()
    /**
     * Overriding drawText lets the test read the text back without any bitmap behind the canvas.
     */
    private val canvas = object : Canvas() {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text
        }
    }

    @Test
    fun pageItemIsComposedDrawnAndTapped() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val data = activity.dataObject
        val item = PageItem(7, "Home")
        var clicked: Any? = null
        val onClick: (Any?) -> Any? = { clicked = it }
        val composer = o_2()

        WebAppUtils.renderPageItem(data, item, activity, onClick, composer, 0)
        assertEquals(7, data.pageItemId)
        // Clearing the id first means the null check after the restart shows that the restart did
        // not record the item again.
        data.pageItemId = null
        PageItemRestart(data, item, activity, onClick, 0, 1).invoke(composer, 0)
        assertNull(data.pageItemId)

        composer.draw(canvas)
        assertEquals(listOf("Home"), texts)
        // The single box's tap handler must reach onClick with the very item that was passed in.
        composer.boxes.single().onTap!!()
        assertSame(item, clicked)

        val empty = o_2()
        WebAppUtils.renderPageItem(data, null, activity, onClick, empty, 0)
        assertTrue(empty.boxes.isEmpty())
    }

    @Test
    fun drawCanvasDrawsThroughTheCallback() {
        val composer = o_2()
        var drawnOn: Any? = null
        // The callback stores whatever it is drawn on, which must be this test's canvas once
        // composer.draw runs.
        WebAppUtils.drawCanvas(c0.m_2(), { drawnOn = it }, composer, 0)
        composer.draw(canvas)
        assertSame(canvas, drawnOn)
    }
}
