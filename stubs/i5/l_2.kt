// HTTP headers: hands on to okhttp3.Headers.
package i5

import okhttp3.Headers

class l_2(private val headers: Headers) {
    fun size(): Int = headers.size

    fun j(index: Int): String = headers.name(index)

    fun n(index: Int): String = headers.value(index)

    fun d(name: String): String? = headers[name]
}
