/*
 * Holds CheckboxRow values plus a title, an icon and an isSingleRow flag, and passes them to
 * FilterItem as viewType 6.
 */
package app.ui.rows

data class SingleSelectionCheckboxGroup(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    val isSingleRow: Boolean,
    val values: List<CheckboxRow>,
    override val rowProperties: Map<String, Any>
) : FilterItem(position = position, viewType = 6, rowProperties = rowProperties)
