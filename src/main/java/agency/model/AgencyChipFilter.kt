/*
 * Immutable state of a filter chip: id, optional texts, and display flags.
 */
package agency.model

data class AgencyChipFilter(
    val id: String,
    val title: String? = null,
    val label: String? = null,
    val isCloseIconVisible: Boolean = true,
    val isCheckable: Boolean = false,
    val isChecked: Boolean = false
)
