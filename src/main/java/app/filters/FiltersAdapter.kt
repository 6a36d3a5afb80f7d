/*
 * A RecyclerView ListAdapter that turns a list of FilterItem rows into views and reports user
 * input through the callbacks passed to its constructor. getItemViewType maps each item subtype to
 * a row-type code, onCreateViewHolder builds the matching view for that code and applies the
 * horizontal padding, and onBindViewHolder casts the view back and fills it from the item. When
 * binding an interactive row, the adapter first clears the view's listener, then sets its state,
 * then attaches a fresh listener. This way, state restored on a recycled view does not fire a
 * callback for the wrong item. List diffing is delegated to FilterDiffCallback.
 */
package app.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.filter.BubbleSelectorView
import app.ui.filter.FilterRowView
import app.ui.filter.FilterSwitchView
import app.ui.rows.AdvancedRow
import app.ui.rows.BubbleSelectorItemRow
import app.ui.rows.BubbleSelectorRow
import app.ui.rows.CheckboxGroupRow
import app.ui.rows.CheckboxRow
import app.ui.rows.FilterItem
import app.ui.rows.GroupedCheckboxRow
import app.ui.rows.GroupedRadioButtonRow
import app.ui.rows.Picker
import app.ui.rows.RadioText
import app.ui.rows.RadioTextGroup2
import app.ui.rows.SingleSelectionCheckboxGroup
import app.ui.rows.Stepper
import app.ui.rows.StepperItem
import app.ui.rows.Switch
import app.ui.rows.TabGroup
import app.ui.rows.TabItem
import com.google.android.material.button.MaterialButton
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import it.mivenia.android.filters.presentation.widget.FilterRadioGroup
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import it.mivenia.android.filters.presentation.widget.FilterStepperRow
import logging.Log2
import lu.lorbevan.android.R

/**
 * horizontalPadding becomes the left and right padding of every created row; onCheckedChanged is
 * also called by FilterCheckedListener for plain and grouped checkbox rows.
 */
class FiltersAdapter(
    val horizontalPadding: Int,
    val onFilterSelected: (filter: FilterItem) -> Unit,
    val onCheckedChanged: (filter: FilterItem, isChecked: Boolean) -> Unit,
    val onPickerValueClick: (filter: StepperItem) -> Unit,
    private val onToggleChanged: (filter: BubbleSelectorItemRow, isSelected: Boolean) -> Unit,
    private val onSwitchChanged: (filter: Switch, isSelected: Boolean) -> Unit,
    private val onRadioSelected: (filter: RadioTextGroup2, selectedValue: RadioText) -> Unit,
    private val onTabSelected: (filter: TabItem) -> Unit,
) : ListAdapter<FilterItem, RecyclerView.ViewHolder>(FilterDiffCallback) {

    companion object {
        /**
         * Tag for the warning logged when a tab group is not the first row.
         */
        private const val TAG = "FiltersAdapter"

        /**
         * These codes link getItemViewType to onCreateViewHolder, so each must stay distinct and
         * have a branch in both.
         */
        private const val ROW_TYPE_PICKER = 0
        private const val ROW_TYPE_CHECKBOX = 1
        private const val ROW_TYPE_CHECKBOX_GROUP = 2
        private const val ROW_TYPE_PICKER_STEPPER = 3
        private const val ROW_TYPE_ADVANCED = 4
        private const val ROW_TYPE_GROUPED_CHECKBOX = 5
        private const val ROW_TYPE_SINGLE_SELECTION_CHECKBOX_GROUP = 6
        private const val ROW_TYPE_GROUPED_RADIOBUTTON = 7
        private const val ROW_TYPE_BUBBLE_SELECTOR = 8
        private const val ROW_TYPE_SWITCH = 9
        private const val ROW_TYPE_RADIO_TEXT_GROUP = 10
        private const val ROW_TYPE_TAB_GROUP = 11
        private const val ROW_TYPE_SPACER = 12
    }

    /**
     * The first matching is-check wins; any other item gets -1, which onCreateViewHolder turns
     * into null and then a failed requireNotNull.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Picker -> ROW_TYPE_PICKER
        is CheckboxRow -> ROW_TYPE_CHECKBOX
        is CheckboxGroupRow -> ROW_TYPE_CHECKBOX_GROUP
        is Stepper -> ROW_TYPE_PICKER_STEPPER
        is AdvancedRow -> ROW_TYPE_ADVANCED
        is GroupedCheckboxRow -> ROW_TYPE_GROUPED_CHECKBOX
        is SingleSelectionCheckboxGroup -> ROW_TYPE_SINGLE_SELECTION_CHECKBOX_GROUP
        is GroupedRadioButtonRow -> ROW_TYPE_GROUPED_RADIOBUTTON
        is BubbleSelectorRow -> ROW_TYPE_BUBBLE_SELECTOR
        is Switch -> ROW_TYPE_SWITCH
        is RadioTextGroup2 -> ROW_TYPE_RADIO_TEXT_GROUP
        is TabGroup -> ROW_TYPE_TAB_GROUP
        else -> -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so it is always a FilterViewHolder.
        holder as FilterViewHolder

        val item = getItem(position)

        // Each branch casts rowView to the exact view class that onCreateViewHolder built for this
        // item's row-type code.
        when (item) {
            is Picker -> (holder.rowView as FilterRowView).apply {
                id = R.id.row_filter
                setTitle(item.title)
                setFirstValue(item.label)
                setSecondValue(item.label2)
                item.icon?.let { setIcon(it) }
                // A click reports the whole Picker item; the caller decides what to open.
                setOnClickListener { onFilterSelected(item) }
                valueSelected = item.hasDataSelected
                // Hidden items stay in the list but collapse to GONE.
                holder.applyHiddenState(this, item)
            }

            is CheckboxRow -> (holder.rowView as CheckBox).apply {
                // The old listener is removed so that setting isChecked on a recycled view does
                // not report the previous item.
                setOnCheckedChangeListener(null)

                text = item.label
                isChecked = item.checked

                // A new listener is created on every bind so it carries the current item.
                setOnCheckedChangeListener(FilterCheckedListener(this@FiltersAdapter, item, FilterCheckedListener.TYPE_CHECKBOX))
            }

            is CheckboxGroupRow -> (holder.rowView as FilterCheckboxGroupLayout).apply {
                onCheckboxChangedListener = null

                setTitle(item.title)
                item.icon?.let { setIcon(it) }
                checkboxList = item.values

                // The layout passes the single checkbox item that changed; the !! makes a null
                // from the layout throw NullPointerException.
                onCheckboxChangedListener = FilterCheckboxGroupLayout.OnCheckboxChangedListener { checkbox, isChecked -> onCheckedChanged(checkbox!!, isChecked) }

                holder.applyHiddenState(this, item)
            }

            is SingleSelectionCheckboxGroup -> (holder.rowView as FilterCheckboxGroupLayout).apply {
                onCheckboxChangedListener = null

                setTitle(item.title)
                item.icon?.let { setIcon(it) }
                // singleRow comes from the item, while singleSelection was fixed when the view was
                // created.
                singleRow = item.isSingleRow
                checkboxList = item.values

                onCheckboxChangedListener = FilterCheckboxGroupLayout.OnCheckboxChangedListener { checkbox, isChecked -> onCheckedChanged(checkbox!!, isChecked) }

                holder.applyHiddenState(this, item)
            }

            is Stepper -> (holder.rowView as FilterStepperRow).apply {
                setOnStepperItemSelectedListener(null)

                setTitle(item.title)
                item.icon?.let { setIcon(it) }
                items = item.values
                // The index is set after items so that it refers to the new list.
                setCurrentIndex(item.selectedIndex)

                // The listener receives an index, which is mapped back to its StepperItem; for
                // example, 2 reports item.values[2], and an out-of-range index throws.
                setOnStepperItemSelectedListener { onPickerValueClick(item.values[it]) }

                holder.applyHiddenState(this, item)
            }

            is AdvancedRow -> holder.rowView.findViewById<MaterialButton>(R.id.button_advanced_filter).apply {
                // The button lives inside the inflated layout, so the click is attached to it
                // rather than to the row.
                setOnClickListener { onFilterSelected(item) }
                // When opened, the button shows closedText. When closed, it shows selectedText, or
                // openedText if selectedText is null or empty; for example, opened=false with
                // selectedText="" shows openedText.
                text = if (item.opened) {
                    item.closedText
                } else {
                    val selectedText = item.selectedText
                    if (selectedText.isNullOrEmpty()) item.openedText else selectedText
                }
            }

            is GroupedCheckboxRow -> (holder.rowView as CheckBox).apply {
                setOnCheckedChangeListener(null)
                text = item.label
                isChecked = item.checked
                // The grouped type code makes the listener cast the item to GroupedCheckboxRow.
                setOnCheckedChangeListener(FilterCheckedListener(this@FiltersAdapter, item, FilterCheckedListener.TYPE_GROUPED_CHECKBOX))
            }

            is GroupedRadioButtonRow -> (holder.rowView as RadioButton).apply {
                // No listener is attached here, so the checked state comes only from the item.
                text = item.label
                isChecked = item.checked
            }

            is BubbleSelectorRow -> (holder.rowView as BubbleSelectorView).apply {
                setOnBubbleSelectorFilterChangeListener(null)

                setTitle(item.title)
                item.icon?.let { setIcon(it) }
                items = item.values
                currentSelection = item.progress

                // Every bubble selection is reported with isSelected set to true.
                setOnBubbleSelectorFilterChangeListener { selectedItem -> onToggleChanged(selectedItem, true) }

                holder.applyHiddenState(this, item)
            }

            is Switch -> (holder.rowView as FilterSwitchView).apply {
                setOnSwitchCheckedChangedListener(null)

                item.icon?.let { setIcon(it) }
                setTitle(item.title)
                checked = item.checked

                // The listener captures this bind's Switch item and forwards the view's new
                // checked value.
                setOnSwitchCheckedChangedListener { isChecked -> onSwitchChanged(item, isChecked) }

                holder.applyHiddenState(this, item)
            }

            is RadioTextGroup2 -> (holder.rowView as FilterRadioGroup).apply {
                setOnRadioGroupCheckedChangeListener(null)

                setTitle(item.title)
                item.icon?.let { setIcon(it) }
                items = item.values

                // The whole group item is reported together with the RadioText that was chosen.
                setOnRadioGroupCheckedChangeListener { selectedValue -> onRadioSelected(item, selectedValue) }
                holder.applyHiddenState(this, item)
            }

            is TabGroup -> {
                // A tab group is bound only at position 0; anywhere else it logs a warning and the
                // view is left unbound.
                if (position == 0) {
                    (holder.rowView as FilterSegmentedToggleGroup).apply {
                        onTabClickListener = null

                        items = item.values

                        onTabClickListener = FilterSegmentedToggleGroup.OnTabClickListener { tab -> onTabSelected(tab) }
                        holder.applyHiddenState(this, item)
                    }
                } else Log2.warning(TAG, "Filter row of type ROW_TYPE_TAB_GROUP is allowed only as first element in the list!")
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        // Custom views are built in code, while layout rows are inflated against the parent
        // without attaching them, because RecyclerView attaches them itself.
        val rowView: View? = when (viewType) {
            ROW_TYPE_PICKER -> FilterRowView(context)

            ROW_TYPE_CHECKBOX -> layoutInflater.inflate(R.layout.row_checkbox_view, parent, false)

            ROW_TYPE_CHECKBOX_GROUP -> FilterCheckboxGroupLayout(context).apply {
                // The column count is read from resources, so it can differ by device
                // configuration.
                columnCount = context.resources.getInteger(R.integer.filter_checkboxes_column_count)
            }

            ROW_TYPE_ADVANCED -> layoutInflater.inflate(R.layout.row_advanced_view, parent, false)

            ROW_TYPE_GROUPED_CHECKBOX -> layoutInflater.inflate(R.layout.row_checkbox_grouped_view, parent, false)

            ROW_TYPE_SINGLE_SELECTION_CHECKBOX_GROUP -> FilterCheckboxGroupLayout(context).apply {
                columnCount = context.resources.getInteger(R.integer.filter_checkboxes_column_count)
                // Single selection is fixed here because these rows have their own view type and
                // never share a view with multi-select groups.
                singleSelection = true
            }

            ROW_TYPE_PICKER_STEPPER -> FilterStepperRow(context)

            ROW_TYPE_GROUPED_RADIOBUTTON -> layoutInflater.inflate(R.layout.row_radiobutton_view, parent, false)

            ROW_TYPE_BUBBLE_SELECTOR -> BubbleSelectorView(context)

            ROW_TYPE_SWITCH -> FilterSwitchView(context)

            ROW_TYPE_RADIO_TEXT_GROUP -> FilterRadioGroup(context)

            ROW_TYPE_TAB_GROUP -> FilterSegmentedToggleGroup(context)

            ROW_TYPE_SPACER -> layoutInflater.inflate(R.layout.row_spacer_view, parent, false)

            else -> null
        }

        // An unknown code such as -1 leaves rowView null, and this throws
        // IllegalArgumentException.
        requireNotNull(rowView)

        // Only the left and right padding is replaced; the view's own top and bottom padding is
        // kept.
        rowView.setPadding(horizontalPadding, rowView.paddingTop, horizontalPadding, rowView.paddingBottom)

        return FilterViewHolder(rowView)
    }

    class FilterViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView) {

        companion object {
            const val INITIAL_INDEX = 0
        }

        /**
         * A null hidden value counts as visible; for example, hidden=true gives GONE, while false
         * or null gives VISIBLE.
         */
        fun applyHiddenState(layout: ViewGroup, filter: FilterItem) {
            layout.visibility = if (filter.hidden ?: false) View.GONE else View.VISIBLE
        }

    }
}
