// Stand-in for the compat library's tooltip setter on API 26 and up.
package m

import android.view.View

object Z0_2 {
    fun a(view: View, tooltipText: CharSequence?) {
        view.tooltipText = tooltipText
    }
}
