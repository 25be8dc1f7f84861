/*
 * Wraps content in a composer group and registers a restart lambda that calls wrap again with the
 * same arguments and with bit 1 of changed set.
 */
package theme

import P.o_2

// The app's theme around page content, in its own restart group.
object AppTheme {
    fun wrap(content: (o_2, Int) -> Unit, composer: o_2, changed: Int, defaults: Int) {
        composer.U(GROUP)
        // Content gets bits 7 to 9 of changed moved down to bits 1 to 3; for example, changed 128
        // gives 2.
        content(composer, (changed shr 6) and 14)
        composer.r().d = { c, _ -> wrap(content, c, changed or 1, defaults) }
    }

    private const val GROUP = 1416
}
