/*
 * Runs the wrapped two-item callback only when enabled; otherwise invoking it does nothing.
 */
package picker

import picker.PickerItem

class ConditionalItemCallback(
    val enabled: Boolean,
    val callback: (PickerItem, PickerItem) -> Unit
) : Function2<PickerItem, PickerItem, Unit> {
    override fun invoke(item0: PickerItem, item1: PickerItem) {
        if (enabled) callback(item0, item1)
    }
}
