/*
 * Composable content that draws CloseIconButton wired to onBack, unless the changed flags masked
 * with 0xb equal 2 and the composer is skipping, in which case it ends the group at once.
 */
package picker

import androidx.compose.runtime.Composer

internal class BackButtonContent(
    private val onBack: () -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val changed1 = changed and 0xb
        if (changed1 == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        CloseIconButton(onBack, composer, 0)
    }
}
