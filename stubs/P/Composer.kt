// Stand-in for the Jetpack Compose runtime (a renderer, not served here): the composer keeps remembered values,
// recorded inputs and laid-out boxes by group path across compositions; it renders nothing of its own.
package P

import android.graphics.Canvas

class o_2 {
    private val slots = HashMap<String, Any?>()
    private val placed = LinkedHashMap<String, c0.m_2>()
    private val parents = ArrayList<Pair<String, Int>>()
    private var path = "/"
    private var index = 0

    // the boxes laid out, in order
    val boxes: Collection<c0.m_2>
        get() = placed.values

    class Scope {
        // the restart lambda: composes the group again with a composer and changed flags
        @JvmField
        var d: ((o_2, Int) -> Unit)? = null
    }

    private fun next() = "$path#${index++}"

    private fun start(key: Int) {
        parents.add(path to index)
        path = "$path$key@$index/"
        index = 0
    }

    private fun end() {
        val (parentPath, parentIndex) = parents.removeAt(parents.size - 1)
        path = parentPath
        // a root group is the same group each time it is composed
        index = if (parents.isEmpty()) 0 else parentIndex + 1
    }

    private fun record(value: Any?, same: (Any?) -> Boolean): Boolean {
        val key = next()
        val changed = key !in slots || !same(slots[key])
        slots[key] = value
        return changed
    }

    fun U(key: Int) = start(key)

    fun r(): Scope {
        end()
        return Scope()
    }

    fun S(key: Int) = start(key)

    fun p(changed: Boolean) = end()

    fun N() {}

    fun K(flags: Int, changed: Boolean): Boolean {
        val run = changed || flags and 1 != 0
        if (run) placed.keys.removeAll { it.startsWith(path) }
        return run
    }

    fun g(value: Any?): Boolean = record(value) { it == value }

    fun i(value: Any?): Boolean = record(value) { it === value }

    fun H(): Any? {
        val key = next()
        return if (key in slots) slots[key] else k_2.a
    }

    fun d0(value: Any?) {
        slots["$path#${index - 1}"] = value
    }

    fun place(modifier: c0.m_2) {
        placed[next()] = modifier
    }

    fun draw(canvas: Canvas) = boxes.forEach { it.onDraw?.invoke(canvas) }
}

object k_2 {
    // the Empty marker: nothing is remembered here
    @JvmField
    val a = Any()
}

class X_2(@JvmField var value: Any?)

object b_2 {
    fun q(value: Any?): X_2 = X_2(value)

    // starts the effect when it enters the composition; it runs at once
    fun e(effect: (Any?, Any?) -> Any?, composer: o_2, key: Any?) {
        if (composer.g(key) or (composer.H() !== effect)) {
            composer.d0(effect)
            effect(null, null)
        }
    }
}
