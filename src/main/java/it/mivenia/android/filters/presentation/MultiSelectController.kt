/*
 * Tracks a multi-selection over expandable filter groups in which only one group at a time may
 * hold selected children. Picking an option or a whole group in another group clears the previous
 * group first. Each get*Positions call changes the selected and expanded flags on the shared Group
 * and Child objects and returns the list positions the caller should refresh: the previously
 * active or expanded group, then the touched index. The option and whole-group calls also notify
 * onChanged. selectedGroup and selectedOptions are seeded once from the incoming flags and then
 * kept in step by these calls, and getSelectedOptions and getGroups report that state.
 */
package it.mivenia.android.filters.presentation

import app.filters.Group
import app.filters.Child
import app.map.legacy.MapUtils.deselectAll
import app.map.legacy.MapUtils.selectAll

internal class MultiSelectController(
    private val groups: List<Group>,
    val scroller: ExpandableSelectionStrategy.ScrollToPositionListener,
    val onChanged: () -> Unit
) : ExpandableSelectionStrategy {

    /**
     * Starts as the first group already flagged selected, or null when none is.
     */
    var selectedGroup: Group? = groups.find { it.selected }
    var activeGroup: Group? = selectedGroup
    /**
     * Seeded only from the selected children of that group, and empty when no group is selected.
     */
    private val selectedOptions: MutableList<Child> =
        selectedGroup?.children?.filter { it.selected }?.toMutableList() ?: arrayListOf()

    override fun getOptionPositions(child: Child, index: Int): List<Int> {
        val currentGroup = activeGroup
        val positions = if (currentGroup != null) listOf(currentGroup.position, index) else listOf(index)

        // Switching to a child of another group wipes the old group's choices before the toggle,
        // so choices never span two groups.
        val sameGroup = selectedGroup?.id == child.groupId
        if (!sameGroup) {
            selectedOptions.clear()
            deselectAll(activeGroup)
            activeGroup?.selected = false
            activeGroup = groups.find { it.id == child.groupId }
            selectedGroup = activeGroup
        }

        child.selected = !child.selected
        if (child.selected) {
            selectedOptions += child
        } else {
            selectedOptions -= child
        }
        // If the toggle left the group with no selected child, the group loses its selection; for
        // example, unchecking the last of three options sets selectedGroup to null while
        // activeGroup stays.
        if (activeGroup?.isAnyChildSelected() == false) {
            activeGroup?.selected = false
            selectedGroup = null
        } else {
            selectedGroup = activeGroup
        }
        // The group's own flag means that all its children are selected, so with two of three
        // checked it is false.
        activeGroup?.selected = activeGroup?.areAllChildrenSelected() == true
        onChanged()
        return positions
    }

    override fun getGroupPositions(group: Group, groupIndex: Int): List<Int> {
        val currentGroup = groups.find { it.expanded }
        val positions = if (currentGroup != null) listOf(currentGroup.position, groupIndex) else listOf(groupIndex)

        // Expanding a group collapses the previously expanded one. Groups without children never
        // toggle.
        if (group.id != currentGroup?.id) {
            currentGroup?.expanded = false
        }

        val shouldExpand = group.children.isNotEmpty()
        if (shouldExpand) {
            group.expanded = !group.expanded
        }
        return positions
    }

    override fun getGroupChildPositions(group: Group, groupIndex: Int): List<Int> {
        val currentGroup = activeGroup
        val positions = if (currentGroup != null) listOf(currentGroup.position, groupIndex) else listOf(groupIndex)
        // Toggling a whole group replaces the option list with all of its children or with
        // nothing.
        group.selected = !group.selected
        selectedOptions.clear()

        // Picking a different group also collapses the previously active one.
        if (group.id != activeGroup?.id) {
            deselectAll(activeGroup)
            activeGroup?.selected = false
            activeGroup?.expanded = false
        }

        if (group.selected) {
            selectAll(group)
            selectedOptions.addAll(group.children)
            activeGroup = group
            selectedGroup = group
            if (group.children.isNotEmpty()) {
                scroller.onScrollToPosition(group.position)
            }
        } else {
            deselectAll(group)
            selectedGroup = null
        }
        onChanged()
        return positions
    }

    override fun getSelectedOptions(): List<Child> {
        return selectedOptions.toList()
    }

    override fun getGroups(): List<Group> {
        // Holds at most one group, the selected one.
        return selectedGroup?.let { listOf(it) }.orEmpty()
    }

    override fun reload() {
        // Scrolls back to the selected group only when it has children to show.
        if (selectedGroup != null && selectedGroup?.children?.isNotEmpty() == true) {
            scroller.onScrollToPosition(selectedGroup?.position ?: return)
        }
    }
}
