/*
 * Holds the key-to-value selection map returned by the expandable picker.
 */
package app.pickers

data class ExpandablePickerResultOutput(
  val selectionMap: Map<String, String>
)
