package app.ui.rows

/**
 * One row of the filter list. viewType tells the row kinds apart and position is the row's index
 * among its siblings; rowProperties are the row's raw properties. hidden is filled in after
 * creation where the item leaves it null.
 */
abstract class FilterItem(
    open val position: Int,
    val viewType: Int,
    var hidden: Boolean? = null,
    open val rowProperties: Map<String, Any>,
    val isLast: Boolean = false
) {
    val type: Int get() = viewType

    val id: Int get() = position
}
