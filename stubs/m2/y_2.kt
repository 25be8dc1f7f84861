// Stand-in for the transition library's view helper: the view's transition alpha.
package m2

import android.view.View

object y_2 {
    fun a(view: View): Float = view.transitionAlpha

    fun b(view: View, alpha: Float) {
        view.transitionAlpha = alpha
    }
}
