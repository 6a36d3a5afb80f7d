package app.ui.rows

/**
 * FilterItem containing a grouped radio button
 */
data class GroupedRadioButtonRow(
    override val position: Int,
    val label: String?,
    val checked: Boolean,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 7, null, rowProperties)
