package app.ui.rows

/**
 * FilterItem containing a BubbleSelector option
 */
data class BubbleSelectorItemRow(
    override val position: Int,
    val label: String?,
    val description: CharSequence?,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 19, null, rowProperties)
