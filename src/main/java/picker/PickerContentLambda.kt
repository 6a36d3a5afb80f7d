/*
 * Wraps a content lambda and its changed flags as a two-argument Compose function that draws
 * CloseIconButton.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class PickerContentLambda(
    private val content: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, recomposeChanged: Int) {
        // This sets bit 0 of the stored changed flags before updateChangedFlags adjusts them for
        // the call.
        CloseIconButton(content, composer, updateChangedFlags(changed or 1))
    }
}
