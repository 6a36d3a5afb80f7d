/*
 * Picker result; element is null when no item came back.
 */
package picker

import picker.PickerItem

data class PickerResultOutput (val element: PickerItem?)
