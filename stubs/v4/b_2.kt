// Stand-in for the Kotlin standard library's internal list builder.
package v4

class b_2<E> : AbstractMutableList<E>() {
    private val items = ArrayList<E>()

    // read-only once built
    @JvmField
    var k = false

    val j: Int
        get() = items.size

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    override fun add(index: Int, element: E) {
        p()
        items.add(index, element)
    }

    override fun removeAt(index: Int): E {
        p()
        return items.removeAt(index)
    }

    override fun set(index: Int, element: E): E {
        p()
        return items.set(index, element)
    }

    fun p() {
        if (k) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val l = b_2<Nothing>().apply { k = true }
    }
}
