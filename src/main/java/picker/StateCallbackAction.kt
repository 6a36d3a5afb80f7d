/*
 * Calls the callback with the values both states hold when it is invoked, not when it is built.
 */
package picker

import androidx.compose.runtime.State
import picker.PickerItem

class StateCallbackAction(
    val callback: (PickerItem, PickerItem) -> Unit,
    val firstState: State<PickerItem>,
    val secondState: State<PickerItem>
) : Function0<Unit> {
    override fun invoke() { callback(firstState.value, secondState.value) }
}
