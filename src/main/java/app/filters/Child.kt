/*
 * Holds one selectable option within a group; its selected flag changes in place.
 */
package app.filters

data class Child(
    val id: String,
    val name: String,
    val groupId: String,
    var selected: Boolean,
)
