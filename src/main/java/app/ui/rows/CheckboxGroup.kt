package app.ui.rows

import androidx.annotation.DrawableRes

/**
 * FilterItem containing a group of checkboxes
 */
data class CheckboxGroupRow(
    override val position: Int,
    val title: String?,
    @DrawableRes val icon: Int?,
    val values: List<CheckboxRow>,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 5, null, rowProperties)
