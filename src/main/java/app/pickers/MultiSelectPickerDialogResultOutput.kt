/*
 * Holds the selection map and the optional item built from its "value0" entry.
 */
package app.pickers

import picker.PickerItem

data class MultiSelectPickerDialogResultOutput(
  val selectionMap: Map<String, String>,
  val firstSelection: PickerItem?
)
