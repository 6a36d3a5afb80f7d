package locality.search.presentation

import app.filters.Child
import app.filters.Group
import app.geo.zone.ExpandedGroup
import app.map.legacy.MapUtils
import it.mivenia.android.filters.presentation.ExpandableSelectionStrategy

/**
 * Implementation of the controller used to manage the interaction
 * with the filters groups, keeping in sync
 * the [Group.countSelectedChildren] display value for the selected
 * group whenever an item is selected/deselected according to the following rules:
 *
 * -> When one or more [Child] items are selected the count of selected child
 * in the splitFlag's header must match the number of such children.
 *
 * -> When at least one of the children is selected (i.e [Group.isAnyChildSelected]
 * returns true) the [Group.selected] value must be true, false vice versa.
 *
 * -> When no child is selected [Group.label] must be set to null.
 */
class GroupFilterController(
        groupClickHandler: (Group) -> Unit,
        childClickHandler: (Child) -> Unit
) : ExpandableSelectionStrategy {

    private val groupCallback: (Group) -> Unit = groupClickHandler
    private val childCallback: (Child) -> Unit = childClickHandler
    /**
     * Positions to refresh; getGroupPositions, getGroupChildPositions and updateSiblings all
     * append to it.
     */
    private val results = arrayListOf<Int>()
    @get:JvmName("groupList")
    var groups: List<Group> = emptyList()

    override fun getGroups(): List<Group> = emptyList()

    /**
     * Remembers the expanded group so that opening another one collapses it, keeping at most one
     * expanded.
     */
    private var lastCollapsed: ExpandedGroup? = null

    override fun reload() { }

    override fun getGroupPositions(group: Group, groupPosition: Int): MutableList<Int> {
        results.clear()
        lastCollapsed?.let {
            // Expanding a different group collapses the previous one and queues its position.
            if (it.group.id != group.id) {
                it.group.expanded = false
                results.add(it.position)
            }
        }

        // Groups without children never expand, but their position is still added.
        if (group.children.isNotEmpty()) {
            group.expanded = !group.expanded
            groupCallback.invoke(group)
            results.add(groupPosition)

            if (group.expanded) {
                lastCollapsed = ExpandedGroup(group, groupPosition)
            }
        }

        results.add(groupPosition)
        return results
    }

    override fun getGroupChildPositions(group: Group, groupPosition: Int): MutableList<Int> {
        results.clear()
        // Toggling a group selects or clears all of its children through MapUtils below.
        group.selected = !group.selected

        if (group.selected) {
            // Sync the matching children of the other groups.
            group.children.forEach { updateSiblings(it, group, true) }
        }

        if (group.selected && group.isAnyChildSelected())
            group.label =
                    group.countSelectedChildren().toString()

        results.add(groupPosition)

        if (group.selected) {
            MapUtils.selectAll(group)
        } else {
            MapUtils.deselectAll(group)
        }

        groupCallback.invoke(group)
        return results
    }

    override fun getOptionPositions(child: Child, childPosition: Int): MutableList<Int> {
        // The field is reused here, so positions added by updateSiblings are part of this
        // result.
        results.clear()
        val group = groups.find { it.id == child.groupId }

        toggleChild(child)

        if (group != null)
            updateSiblings(child, group, child.selected)

        childCallback.invoke(child)
        results.add(childPosition)
        return results
    }

    fun toggleChild(child: Child) {
        val group = groups.find { it.id == child.groupId }
        //Toggling the selected value for the child.
        child.selected = !child.selected

        //Check if there is actually such group.
        group?.let { currentGroup ->
            val hasSelectedChildren = currentGroup.children.any { it.selected }
            //Ensure the selection state of the split flag matches the at least one child selected approach.
            currentGroup.selected = hasSelectedChildren

            // The label is the count of selected children, e.g. 2 of 5 gives "2", and null when
            // none are selected.
            currentGroup.label =
                    if (hasSelectedChildren)
                        currentGroup.countSelectedChildren().toString()
                    else null
        }
    }

    /**
     * Siblings are matched by name, not by id, so a station listed under several lines stays in
     * sync.
     */
    fun updateSiblings(child: Child, group: Group, selected: Boolean) {
        //Search through the other groups's children to find a sibling item having the same name.
        groups.filter { it != group }.forEach { currentGroup ->
            currentGroup.children.find { it.name == child.name }
                    ?.also {
                        // Using specific order !not refactor
                        it.selected = !selected
                        // The opposite value set above makes this flip land on `selected`, while
                        // also recomputing that group's flag and label.
                        toggleChild(it)

                        results.add(currentGroup.position)
                    }
        }
    }

    override fun getSelectedOptions(): List<Child> = emptyList()
}
