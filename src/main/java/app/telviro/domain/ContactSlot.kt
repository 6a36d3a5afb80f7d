package app.telviro.domain

/**
 * A time slot of a visit day. A row with a null id is a blank cell of the slot grid, and a divider
 * row carries a title in its label.
 */
data class ContactSlot(
    val id: Int?,
    val label: String?,
    val active: Boolean = true,
    val itemDivider: Boolean = false,
)
