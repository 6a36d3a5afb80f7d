/*
 * Holds composable lambdas for empty content and for a ten-digit picker preview.
 * PickerEmptyContent takes a width and PickerPlaceholder takes none, but neither draws anything;
 * each only runs its skip check. DigitPickerPreview lists the strings "0" through "9", selects
 * index 0 and passes digitPickerContent as the placeholder. Despite its name, digitPickerContent
 * wraps PickerPlaceholder.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp

object PickerPreviews {
    /**
     * Property initializers run in order before the init block, so both lambdas exist by the time
     * the preview lambda is created.
     */
    val emptyPickerContent = composableLambdaInstance(1157805935, false, PickerEmptyContent)
    val digitPickerContent =
        composableLambdaInstance(570226689, false, PickerPlaceholder)

    init {
        composableLambdaInstance(-973815667, false, DigitPickerPreview)
    }

    private object PickerEmptyContent : (Dp, Composer, Int) -> Unit {
        override fun invoke(width: Dp, composer: Composer, changed: Int) {
            val changed1 = changed and 0x51
            if (changed1 == 16) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }
        }
    }

    private object PickerPlaceholder : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            val changed1 = changed and 0xb
            if (changed1 == 2) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }
        }
    }

    private object DigitPickerPreview : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            val changed1 = changed and 0xb
            if (changed1 == 2) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }

            // The range (0..9) gives ten entries, "0" to "9", so selectedIndex 0 below selects
            // "0".
            val digits = (0..9).toList().map { it.toString() }

            NumericPickerList(
                digits,
                selectedIndex = 0,
                placeholder = digitPickerContent,
                listState = f1.d_2.k(0, composer, 3),
                null,
                null,
                null,
                null,
                composer,
                440,
                240
            )
        }
    }
}
