/*
 * A pair callback over two picker items that does nothing.
 */
package picker

import picker.PickerItem

internal object NoOpPairAction : (PickerItem, PickerItem) -> Unit {
    override fun invoke(
        first: PickerItem,
        second: PickerItem,
    ) {
    }
}
