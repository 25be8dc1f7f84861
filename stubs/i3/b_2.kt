// Stand-in for the preference library's task that opens the app's default SharedPreferences file.
package i3

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable

class b_2(private val context: Context) : Callable<SharedPreferences> {
    override fun call(): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
