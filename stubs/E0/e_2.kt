// Stand-in for the compat library's window helper: whether the window's decor fits the system windows.
package E0

import android.view.Window

object e_2 {
    fun d(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    fun e(window: Window, decorFitsSystemWindows: Boolean) = d(window, decorFitsSystemWindows)
}
