/*
 * Re-invocable content that calls MinMaxLabels with captured arguments. The first text and its
 * change and done callbacks go to the min side, and the second ones go to the max side. The texts
 * are fixed strings, so showing new text needs a new instance. selectedId may be null. The changed
 * argument is not read; the stored flags, with the lowest bit set, go through updateChangedFlags.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class PickerScreenWrapper(
    private val firstText: String,
    private val onFirstChange: (String) -> Unit,
    private val onFirstDone: () -> Unit,
    private val secondText: String,
    private val onSecondChange: (String) -> Unit,
    private val onSecondDone: () -> Unit,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val selectedId: Long?,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        MinMaxLabels(
            minStage = firstText,
            onMinChange = onFirstChange,
            onMinDone = onFirstDone,
            maxStage = secondText,
            onMaxChange = onSecondChange,
            onMaxDone = onSecondDone,
            enabled = enabled,
            modifier = modifier,
            selectedId = selectedId,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
