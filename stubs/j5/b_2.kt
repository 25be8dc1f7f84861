// Stand-in for the HTTP client's UTC time zone constant.
package j5

import java.util.TimeZone

object b_2 {
    @JvmField
    val d: TimeZone = TimeZone.getTimeZone("GMT")
}
