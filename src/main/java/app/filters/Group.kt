/*
 * Holds a filter group's mutable selection, expansion and label state with its children; reset
 * clears all of it, and the helpers summarise the children's selected flags.
 */
package app.filters

data class Group(
    val id: String,
    val key: String,
    val name: String,
    val children: List<Child>,
    var selected: Boolean,
    var position: Int = 0,
    var expanded: Boolean = false,
    var label: String? = null,
) {

    fun reset() {
        expanded = false
        selected = false
        label = null
        children.forEach { it.selected = false }
    }

    /**
     * With no children, areAllChildrenSelected is true and isAnyChildSelected is false.
     */
    fun areAllChildrenSelected(): Boolean = children.all(Child::selected)
    fun isAnyChildSelected(): Boolean = children.any(Child::selected)
    fun countSelectedChildren(): Int = children.count { it.selected }
}
