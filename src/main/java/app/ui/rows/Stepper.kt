/*
 * Stepper row listing StepperItem values as viewType 8; nothing here checks selectedIndex against
 * the bounds of values.
 */
package app.ui.rows

data class Stepper(
    override val position: Int,
    val title: String?,
    val icon: Int?,
    val values: List<StepperItem>,
    val selectedIndex: Int,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 8,
    rowProperties = rowProperties
)
