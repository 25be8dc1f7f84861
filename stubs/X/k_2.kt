// Stand-in for the Jetpack Compose runtime's composable lambdas.
package X

import P.o_2

object k_2 {
    fun d(key: Int, block: (o_2, Int) -> Unit, composer: o_2): (o_2, Int) -> Unit = { c, changed ->
        c.S(key)
        block(c, changed)
        c.p(false)
    }
}
