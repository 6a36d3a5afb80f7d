/*
 * Composable lambda that draws an icon button with the shared close icon and calls onDismiss when
 * it is clicked.
 */
package picker

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer

class CloseButtonContent(private val onDismiss: () -> Unit) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        IconButton(
            onClick = onDismiss,
            content = PickerComposables.closeIcon
        )
    }
}
