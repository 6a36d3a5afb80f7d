/*
 * Groups RadioText options under a title as viewType 13; isLast is true when values has fewer than
 * two entries, so one option gives true.
 */
package app.ui.rows

data class RadioTextGroup2(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    val values: List<RadioText>,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 13,
    isLast = values.size < 2,
    rowProperties = rowProperties
)
