// Stand-in for the Kotlin standard library's internal read-only collection over an array.
package u4

class i<T>(private val values: Array<out T>, @Suppress("UNUSED_PARAMETER") isVarargs: Boolean) : AbstractCollection<T>() {
    override val size: Int
        get() = values.size

    override fun iterator(): Iterator<T> = values.iterator()
}
