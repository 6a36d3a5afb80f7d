/*
 * Re-invocable content that calls PickerTitle with the label, enabled flag, click handler and
 * modifier captured at construction. It does not read the incoming changed value; it passes the
 * stored flags, with the lowest bit set and run through updateChangedFlags.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class LabelButton(
    private val label: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        PickerTitle(
            label,
            enabled,
            onClick,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
