package app.ui.rows

import androidx.annotation.DrawableRes

/**
 * FilterItem containing a group of checkboxes
 */
internal data class CheckboxGroup(
    override val position: Int,
    val title: String?,
    @DrawableRes val icon: Int?,
    val values: List<Checkbox>,
    override val rowProperties: Map<String, Any>,
) : FilterItem(position, 5, null, rowProperties)
