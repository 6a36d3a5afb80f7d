/*
 * Builds UI row items from a RowModel by switching on its type string, copying title, label, icon,
 * value flags and properties into the matching row class. Container rows turn each child model
 * into a sub-item numbered by its position, while the row itself takes the caller's identifier.
 * Rows that track one chosen child get its index from the first child holding a value. The model's
 * hidden flag is applied last, and an unknown type returns null.
 */
package app.search.filter

import app.row.RowModel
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
import app.ui.rows.Separator
import app.ui.rows.SingleSelectionCheckboxGroup
import app.ui.rows.Spacer
import app.ui.rows.Stepper
import app.ui.rows.StepperItem
import app.ui.rows.TabGroup
import app.ui.rows.TabItem

object RowFilterFactory {

    /**
     * Position of the first child whose hasValue is true, or -1 when no child has one; with
     * several set, the earliest wins.
     */
    private fun indexOfSelected(filter: RowModel): Int {
        return filter.children.indexOfFirst { it.hasValue }
    }

    fun createFilter(identifier: Int, filter: RowModel): FilterItem? {
        // Stays null for any type not listed below, which makes createFilter return null.
        var item: FilterItem? = null
        val properties = filter.properties
        when (filter.type) {
            "rowcheckbox" -> {
                item = CheckboxRow(identifier, filter.label, filter.hasValue, properties)
            }

            "rowcheckboxes" -> {
                // Each child becomes a CheckboxRow numbered by its position, so three child models
                // get identifiers 0, 1 and 2 whatever the group's own identifier is.
                item = CheckboxGroupRow(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children.mapIndexed { index, x ->
                        CheckboxRow(index, x.label, x.hasValue, x.properties)
                    },
                    properties
                )
            }

            "rowcheckbox_grouped" -> {
                item = GroupedCheckboxRow(identifier, filter.label, filter.hasValue, properties)
            }

            "rowbubbleselector" -> {
                // Bubble children carry a description instead of a value flag. The selection comes
                // from indexOfSelected, so children with values [no, yes, yes] give the row index
                // 1.
                item = BubbleSelectorRow(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children.mapIndexed { index, x ->
                        BubbleSelectorItemRow(
                            index,
                            x.label,
                            x.description,
                            x.properties
                        )
                    },
                    indexOfSelected(filter),
                    properties
                )
            }

            "rowradio_grouped" -> {
                item =
                    GroupedRadioButtonRow(identifier, filter.label, filter.hasValue, properties)
            }

            "single_selection_rowcheckboxes" -> {
                // Same child mapping as the checkbox group, plus the model's singleRow flag.
                item = SingleSelectionCheckboxGroup(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.singleRow,
                    filter.children.mapIndexed { index, x ->
                        CheckboxRow(index, x.label, x.hasValue, x.properties)
                    },
                    properties
                )
            }

            "rowstepper" -> {
                // Stepper children hold only label and properties; the selected step is the first
                // child with a value, or -1.
                item = Stepper(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children.mapIndexed { index, x -> StepperItem(index, x.label, x.properties) },
                    indexOfSelected(filter),
                    properties
                )
            }

            "rowtabgroup" -> {
                // Tab children keep their own icon and filter fields besides label and value.
                item = TabGroup(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children.mapIndexed { index, x ->
                        TabItem(
                            index,
                            x.label,
                            x.hasValue,
                            x.icon,
                            x.filter,
                            x.properties
                        )
                    },
                    properties
                )
            }

            "rowseparator" -> {
                // A separator shows the model's valueText rather than its label.
                item = Separator(identifier, filter.valueText, properties)
            }

            "rowadvanced" -> {
                item = AdvancedRow(
                    identifier,
                    filter.opened,
                    filter.textOpen,
                    filter.textSelected,
                    filter.textClose,
                    properties
                )
            }

            "rowradiotextgroup" -> {
                item = RadioTextGroup2(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children.mapIndexed { index, x ->
                        RadioText(
                            index,
                            x.icon,
                            x.label,
                            x.hasValue,
                            x.properties
                        )
                    },
                    properties
                )
            }

            "rowfilter" -> {
                // The picker has no children and takes label2, label and the model's selected
                // field.
                item = Picker(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.label2,
                    filter.label,
                    filter.selected,
                    properties
                )
            }

            "rowspacer" -> {
                item = Spacer(identifier, properties)
            }

            "rowswitch" -> {
                item = app.ui.rows.Switch(
                    identifier,
                    filter.rowTitle,
                    filter.icon,
                    filter.children[1].hasValue,
                    properties
                )
            }

            else -> {
                // Not handled
            }
        }

        item?.apply {
            // An item whose hidden is already non-null keeps it; only a null hidden takes the
            // model's value.
            hidden = hidden ?: filter.hidden
        }

        return item
    }

}
