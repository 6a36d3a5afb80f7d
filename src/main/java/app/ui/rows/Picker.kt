/*
 * Describes a picker row with an optional title, icon and two labels, passed to FilterItem as
 * viewType 2.
 */
package app.ui.rows

data class Picker(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    val label2: String?,
    val label: String?,
    val hasDataSelected: Boolean,
    override val rowProperties: Map<String, Any>
) : FilterItem(position = position, viewType = 2, rowProperties = rowProperties)
