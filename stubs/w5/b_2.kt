// Stand-in for the hex digit table of a byte-string library.
package w5

object b_2 {
    @JvmField
    val a: CharArray = "0123456789abcdef".toCharArray()
}
