/*
 * Handles taps on an expandable list of groups. A child tap flips that child and recomputes its
 * group's selected flag and count label. A header tap toggles the group's expansion and collapses
 * the group expanded before it. A group selection tap flips the whole group and all its children.
 * Each handler returns the list positions to refresh and reports changes through the callbacks
 * passed in. The groups list is set from outside, and lastToggled carries the last expanded group
 * from one header tap to the next.
 */
package app.geo.zone

import app.filters.Child
import app.filters.Group
import app.map.legacy.MapUtils
import it.mivenia.android.filters.presentation.ExpandableSelectionStrategy

class GroupSelectionController(
    private val listener: EmptyFilterListener,
    private val singleSelect: Boolean,
    private val onGroupChanged: (Group) -> Unit,
    private val onItemChanged: (Child) -> Unit,
    private val onClear: () -> Unit,
) : ExpandableSelectionStrategy {

    /**
     * Group and row position of the last expanded header, read by getGroupPositions so it can
     * collapse that group when a different one is tapped.
     */
    private var lastToggled: ExpandedGroup? = null

    @get:JvmName("groupList")
    var groups: List<Group> = emptyList()
        set(value) {
            field = value
        }

    override fun reload() {
        // do nothing
    }

    override fun getSelectedOptions(): List<Child> {
        return emptyList()
    }

    override fun getGroups(): List<Group> {
        return groups
    }

    /**
     * Flips the tapped child, then marks its group selected when any child is selected, with the
     * count as its label; e.g. 2 of 5 children selected gives label "2". If no group matches
     * option.groupId, only the flip happens and no callback runs; the result is always just the
     * given position.
     */
    override fun getOptionPositions(option: Child, position: Int): MutableList<Int> {
        val positions = mutableListOf<Int>()

        val group = groups.firstOrNull { it.id == option.groupId }
        option.selected = !option.selected

        group?.let {
            it.selected = it.children.any { it.selected }

            if (it.selected) it.label = it.countSelectedChildren().toString()
            else it.label = null

            this.onItemChanged.invoke(option)

            // The group callback fires only once every child of the group is selected.
            if (it.areAllChildrenSelected()) {
                this.onGroupChanged.invoke(it)
            }
        }

        positions.add(position)
        return positions
    }

    override fun getGroupPositions(group: Group, position: Int): MutableList<Int> {
        val positions = mutableListOf<Int>()

        // A different group was expanded before, so it is collapsed and its row position is
        // returned too, to be redrawn.
        if (this.lastToggled != null && this.lastToggled?.group?.id != group.id) {
            this.lastToggled?.group?.expanded = false
            positions.add(this.lastToggled!!.position)
        }

        // A group with no children is not toggled, but its position is still returned and scrolled
        // to.
        if (group.children.isNotEmpty()) {
            group.expanded = !group.expanded
            this.onGroupChanged.invoke(group)
            positions.add(position)

            // lastToggled changes only on expansion, so collapsing the same group leaves it
            // pointing at that group.
            if (group.expanded) {
                this.lastToggled = ExpandedGroup(group, position)
            }
        }

        positions.add(position)
        this.listener.onScrollToPosition(position)

        return positions
    }

    override fun getGroupChildPositions(group: Group, position: Int): MutableList<Int> {
        val positions = mutableListOf<Int>()
        group.selected = !group.selected
        this.onGroupChanged.invoke(group)
        // This label uses the child count from before the selectAll or deselectAll call below.
        if (group.selected && group.isAnyChildSelected()) {
            group.label = group.countSelectedChildren().toString()
        }
        positions.add(position)

        if (group.selected) {
            MapUtils.selectAll(group)
        } else {
            MapUtils.deselectAll(group)
        }

        // In multi-select mode, selecting every group counts as no filter, so all groups are reset
        // and onClear runs.
        if (!this.singleSelect && this.groups.all { it.selected }) {
            this.groups.forEach { it.reset() }
            this.onClear.invoke()
        }

        this.listener.onScrollToPosition(position)

        return positions
    }
}
