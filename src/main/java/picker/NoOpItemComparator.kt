/*
 * A shared two-item callback that ignores both items and returns nothing.
 */
package picker

import picker.PickerItem

internal object NoOpItemComparator : (PickerItem, PickerItem) -> Unit {
    override fun invoke(
        value1: PickerItem,
        value2: PickerItem,
    ) {
        // No-op
    }
}
