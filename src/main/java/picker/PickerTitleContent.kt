/*
 * Composable lambda that shows, as text, the title of a PickerUiState captured at construction.
 */
package picker

import androidx.compose.material.Text
import androidx.compose.runtime.Composer

class PickerTitleContent(
    private val pickerState: PickerUiState
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        Text(text = pickerState.title)
    }
}
