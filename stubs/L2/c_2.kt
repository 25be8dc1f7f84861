// The builder of HTTP headers (i5.l_2): hands on to okhttp3.Headers.Builder.
package L2

import i5.l_2
import okhttp3.Headers

class c_2(@Suppress("UNUSED_PARAMETER") capacity: Int) {
    private val builder = Headers.Builder()

    fun e(name: String, value: String): c_2 = apply { builder.addUnsafeNonAscii(name, value) }

    fun f(): l_2 = l_2(builder.build())
}
