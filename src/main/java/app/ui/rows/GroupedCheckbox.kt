package app.ui.rows

/**
 * FilterItem containing a grouped checkbox
 */
data class GroupedCheckboxRow(
    override val position: Int,
    val label: String?,
    val checked: Boolean,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 4, null, rowProperties)
