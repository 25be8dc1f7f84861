// Stand-in for a library helper that runs a task with disk reads allowed by StrictMode.
package c

import android.os.StrictMode
import java.util.concurrent.Callable

object l_2 {
    fun p0(task: Callable<*>): Any? {
        val policy = StrictMode.allowThreadDiskReads()
        try {
            return task.call()
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }
}
