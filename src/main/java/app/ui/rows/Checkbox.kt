package app.ui.rows

/**
 * FilterItem containing a checkbox
 */
data class CheckboxRow(
    override val position: Int,
    val label: String?,
    val checked: Boolean,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 3, null, rowProperties)
