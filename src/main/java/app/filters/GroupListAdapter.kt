/*
 * Renders filter groups in a RecyclerView, with an optional header row at adapter position 0 that
 * shifts each group down by one. Each group row rebuilds its option rows on every bind. Clicks on
 * rows, arrows or options pass through GroupViewHolder to the two listeners here. Those listeners
 * ask the ExpandableSelectionStrategy which adapter positions a click affects and redraw only
 * those positions, while setGroups replaces the whole list and redraws everything.
 */
package app.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.filter.CheckableRow
import com.google.android.material.checkbox.MaterialCheckBox
import it.mivenia.android.filters.presentation.ExpandableSelectionStrategy
import app.text.style.TextAppearance
import lu.lorbevan.android.R

class GroupListAdapter(
    private val filtersPresenter: ExpandableSelectionStrategy,
    private val header: HeaderItem?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var groups: List<Group> = emptyList()
    private val groupsById: MutableMap<String, Group> = mutableMapOf()

    /**
     * An ImageView click means the arrow was tapped, so the strategy's group positions are
     * redrawn; a click on the row itself redraws the positions from getGroupChildPositions
     * instead.
     */
    private val groupClickListener = GroupClickListener { view, group, position ->
        val isAnIcon = view is ImageView
        filtersPresenter.run {
            if (isAnIcon) getGroupPositions(group, position) else getGroupChildPositions(
                group,
                position
            )
        }.forEach { itemPosition -> notifyItemChanged(itemPosition) }
    }

    /**
     * Redraws every adapter position that the strategy reports for the tapped option.
     */
    private val childClickListener = ChildClickListener { child, position ->
        filtersPresenter.getOptionPositions(child, position)
            .forEach { itemPosition -> notifyItemChanged(itemPosition) }
    }

    /**
     * Read only when the header row binds, so a change shows only after that row is redrawn.
     */
    var headerChecked = false

    /**
     * Keeps groupsById in step with groups, and a duplicate id keeps the last group in the map.
     * The whole list is redrawn because no diff is computed.
     */
    fun setGroups(value: List<Group>) {
        groups = value
        groupsById.clear()
        value.forEach { group -> groupsById[group.id] = group }
        notifyDataSetChanged()
    }

    /**
     * The header adds one row: three groups with a header give four items.
     */
    override fun getItemCount(): Int = if (header != null) groups.size.inc() else groups.size
    /**
     * Only position 0 is the header, and only when a header was given.
     */
    override fun getItemViewType(position: Int): Int =
        if (position != 0 || header == null) ITEM else HEADER

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            HEADER -> {
                (holder as FilterViewHolder).binding.run {
                    header?.let { header ->
                        setOnClickListener { header.onClick() }
                        setText(header.title)
                        setTextStyle(TextAppearance.TextStyleType.BodyStrongStyle.instance)
                    }
                    setChecked(headerChecked)
                }
            }
            else -> {
                // With a header, adapter position 1 maps to groups[0]; group.position then stores
                // the adapter position, not the list index.
                val group = if (header != null) groups[position.dec()] else groups[position]
                // set item number
                group.position = position
                (holder as GroupViewHolder).run {
                    holder.itemView.tag = group
                    arrowView.tag = group
                    groupTitle.text = group.name
                    childrenContainer.run {
                        // Cleared first because a recycled holder still holds the previous group's
                        // option rows.
                        removeAllViews()
                        // With no children nothing is added and the container's visibility is left
                        // as the last bind set it.
                        group.children.takeIf { it.isNotEmpty() }?.let { children ->
                            children.forEach { child ->
                                CheckableRow(holder.itemView.context).apply {
                                    setText(child.name)
                                    isChecked = child.selected
                                    // The Child tag lets GroupViewHolder.onClick tell an option
                                    // click from a group click.
                                    tag = child
                                    setPadding(
                                        resources.getDimensionPixelSize(R.dimen.dimen_32),
                                        paddingTop,
                                        paddingRight,
                                        paddingBottom
                                    )
                                    // The holder itself is the click listener, so the option click
                                    // goes through its tag check.
                                    setOnClickListener(holder)
                                }.also { addView(it) }
                            }
                            visibility = if (group.expanded) View.VISIBLE else View.GONE
                        }
                    }
                    arrowView.run {
                        // INVISIBLE keeps the arrow's space in the layout while hiding it for
                        // groups without options.
                        visibility = if (group.children.isEmpty()) View.INVISIBLE else View.VISIBLE
                        // The rotation is animated on every bind: 180 degrees when expanded, 0
                        // otherwise.
                        if (group.expanded) animate().setDuration(200).rotation(180.0f)
                        else animate().setDuration(200).rotation(0.0f)
                    }
                    labelView.run {
                        // The label shows only for a partial selection, for example 2 of 3
                        // children selected.
                        visibility = when {
                            (group.isAnyChildSelected() && !group.areAllChildrenSelected()) -> View.VISIBLE
                            else -> View.GONE
                        }
                        text = group.label
                    }
                    checkBox.run {
                        // Checked needs both the group flag and every child selected; any selected
                        // child otherwise gives indeterminate. A selected group with no children
                        // counts as checked, since all() is true on an empty list.
                        when {
                            group.selected && group.areAllChildrenSelected() -> setCheckedState(
                                MaterialCheckBox.STATE_CHECKED
                            )
                            group.isAnyChildSelected() -> setCheckedState(MaterialCheckBox.STATE_INDETERMINATE)
                            else -> setCheckedState(MaterialCheckBox.STATE_UNCHECKED)
                        }
                    }
                    // Both the row and the arrow carry the Group tag, so onClick sends them to
                    // groupListener with the clicked view.
                    holder.itemView.setOnClickListener(holder)
                    arrowView.setOnClickListener(holder)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header is a bare CheckableRow wrapped in FilterViewHolder, not the inflated
            // group layout.
            HEADER -> FilterViewHolder(CheckableRow(parent.context))
            else -> GroupViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.expandable_group, parent, false),
                groupListener = groupClickListener,
                childListener = childClickListener
            )
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }

    fun interface ChildClickListener {
        fun onChildClick(child: Child, position: Int)
    }

    fun interface GroupClickListener {
        fun onGroupClick(view: View, group: Group, position: Int)
    }
}
