/*
 * Tab entry with viewType 16; checked is mutable, and tag holds any caller value, which equals and
 * hashCode include.
 */
package app.ui.rows

data class TabItem(
    override val position: Int,
    val label: String?,
    var checked: Boolean,
    val iconResource: Int?,
    val tag: Any?,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 16,
    rowProperties = rowProperties
)
