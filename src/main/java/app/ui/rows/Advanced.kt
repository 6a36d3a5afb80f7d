package app.ui.rows

/**
 * FilterItem containing an advanced filter
 */
data class AdvancedRow(
    override val position: Int,
    val opened: Boolean,
    val openedText: String?,
    val selectedText: String?,
    val closedText: String?,
    override val rowProperties: Map<String, Any>,
) :
    FilterItem(position, 9, null, rowProperties)
