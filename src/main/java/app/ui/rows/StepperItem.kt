/*
 * A single labelled stepper entry, passed to FilterItem as viewType 18.
 */
package app.ui.rows

data class StepperItem(
    override val position: Int,
    val label: String?,
    override val rowProperties: Map<String, Any>
) : FilterItem(
    position = position,
    viewType = 18,
    rowProperties = rowProperties
)
