/*
 * Holds the picker's item list and an optional preselected item, both empty by default.
 */
package picker

import picker.PickerItem

data class PickerListUiState(
    val items: List<PickerItem> = emptyList(),
    val initialItem: PickerItem? = null
)
