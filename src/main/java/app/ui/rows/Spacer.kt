/*
 * Row carrying only position and rowProperties, passed to FilterItem as viewType 17.
 */
package app.ui.rows

data class Spacer(
    override val position: Int,
    override val rowProperties: Map<String, Any>
) : FilterItem(position = position, viewType = 17, rowProperties = rowProperties)
