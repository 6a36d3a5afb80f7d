/*
 * Separator row with optional options text, passed to FilterItem as viewType 10.
 */
package app.ui.rows

data class Separator(
    override val position: Int,
    val options: String?,
    override val rowProperties: Map<String, Any>
) : FilterItem(position = position, viewType = 10, rowProperties = rowProperties)
