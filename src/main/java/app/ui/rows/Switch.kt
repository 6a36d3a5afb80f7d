/*
 * Toggle row with a title and an icon as viewType 11; checked is a var that data-class equality
 * includes.
 */
package app.ui.rows

data class Switch(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    var checked: Boolean,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 11,
    rowProperties = rowProperties
)
