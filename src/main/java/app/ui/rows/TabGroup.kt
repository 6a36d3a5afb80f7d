/*
 * Groups TabItem values under an optional title and icon, passed to FilterItem as viewType 15.
 */
package app.ui.rows

data class TabGroup(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    val values: List<TabItem>,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 15,
    rowProperties = rowProperties
)
