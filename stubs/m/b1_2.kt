// Stand-in for the compat library's tooltip handler below API 26: shows the text in a popup on long click and hover.
package m

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

class b1_2(@JvmField val i: View, private val text: CharSequence?) {
    private var popup: PopupWindow? = null

    init {
        i.setOnLongClickListener { show(); true }
        // Shows the popup as soon as the pointer hovers, unlike AppCompat, which waits a delay
        // first and hides it after a timeout.
        i.setOnHoverListener { _, event ->
            if (event.action == MotionEvent.ACTION_HOVER_EXIT) a() else if (t !== this) show()
            false
        }
    }

    private fun show() {
        t?.a()
        t = this
        popup = PopupWindow(TextView(i.context).apply { setText(text) }, WRAP_CONTENT, WRAP_CONTENT).apply { showAsDropDown(i) }
    }

    fun a() {
        popup?.dismiss()
        popup = null
        if (t === this) t = null
    }

    companion object {
        // the handler waiting to show, and the one showing
        @JvmField
        var s: b1_2? = null

        @JvmField
        var t: b1_2? = null

        @JvmStatic
        fun b(handler: b1_2?) {
            s = handler
        }
    }
}
