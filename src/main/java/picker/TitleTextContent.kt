/*
 * Composable content holding one string. Unless the skip check ends the group early, it passes the
 * text as the first argument of the n0.v4_2.b call. Every other value argument is null, zero or
 * false, apart from the final mask 131070.
 */
package picker

import androidx.compose.runtime.Composer

internal class TitleTextContent(
    private val text: String
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val changed1 = changed and 0xb
        if (changed1 == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        n0.v4_2.b(
            text,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        )
    }
}
