/*
 * Outcomes a picker reports: Data carries optional info and up to two selections, and Cancel
 * carries nothing.
 */
package picker

import picker.PickerItem

sealed interface PickerAction {
    data class Data(
        val pickerInfo: HashMap<String, String>?,
        val firstItem: PickerItem?,
        val secondItem: PickerItem?
    ) : PickerAction

    data object Cancel : PickerAction
}
