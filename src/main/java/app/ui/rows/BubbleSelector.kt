package app.ui.rows

import androidx.annotation.DrawableRes

/**
 * FilterItem containing a BubbleSelector Filter
 */
data class BubbleSelectorRow(
    override val position: Int,
    val title: String?,
    @DrawableRes val icon: Int?,
    val values: List<BubbleSelectorItemRow>,
    val progress: Int,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 1, null, rowProperties)
