/*
 * Holds the info map and up to two optional picked items.
 */
package app.pickers

import picker.PickerItem

data class PickerDialogResultOutput(
  val info: Map<String, String>,
  val firstSelection: PickerItem?,
  val secondSelection: PickerItem?
)
