/*
 * Radio option row with viewType 14; checked is a var, so the data-class equals and hashCode
 * change when it toggles.
 */
package app.ui.rows

data class RadioText(
    override val position: Int,
    val icon: Int?,
    val label: String?,
    var checked: Boolean,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 14, rowProperties = rowProperties
)
