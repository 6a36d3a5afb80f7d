/*
 * Chooses the navigation event that a filter row should trigger by switching on the row's rowType
 * string. It passes the row's options, and for some dialog kinds the current Search too. An
 * unknown row type yields NavEvent.None rather than null, so callers always get a NavEvent.
 */
package app.search.filter

import app.navigation.ExpandableMultiSelectDialog
import app.navigation.MultiSelectBottomSheetDialog
import app.navigation.MultiSelectDialog
import app.navigation.MultiSelectWithTabsDialog
import app.navigation.NavEvent
import app.navigation.NumericPickerDialog
import app.navigation.PickerDialog
import app.navigation.SingleSelectBottomSheet
import app.row.RowFilter
import it.mivenia.android.search.data.entity.Search

class DefaultFilterItemFactory : FilterItemFactory {

    override fun createFilterItem(
        rowFilter: RowFilter,
        search: Search?,
    ): NavEvent = when (rowFilter.rowType) {
        "multi_selection" -> MultiSelectDialog(rowFilter.options)
        "single_selection_checkboxes" -> {
            SingleSelectBottomSheet(args = rowFilter.options, search = search)
        }
        "tabs",
        "single_picker",
        "double_picker",
        -> {
            // The three picker row types share this branch. A title of "numeric" selects
            // NumericPickerDialog, which also receives the search, while any other title gets
            // PickerDialog with the options only.
            if ((rowFilter.enabled && rowFilter.title == "numeric") || rowFilter.title == "numeric") {
                NumericPickerDialog(rowFilter.options, search)
            } else {
                PickerDialog(rowFilter.options)
            }
        }

        "checkbox_group" -> {
            MultiSelectBottomSheetDialog(rowFilter.options, search = search)
        }

        "accordion_single_multi" -> {
            ExpandableMultiSelectDialog(rowFilter.options, search = search)
        }

        "rowfilter_multi_selector_with_tabs" -> {
            MultiSelectWithTabsDialog(args = rowFilter.options)
        }

        else -> NavEvent.None
    }
}
