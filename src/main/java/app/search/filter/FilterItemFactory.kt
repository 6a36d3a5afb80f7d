/*
 * Contract mapping a RowFilter, with an optional Search, to a NavEvent.
 */
package app.search.filter

import app.navigation.NavEvent
import app.row.RowFilter
import it.mivenia.android.search.data.entity.Search

interface FilterItemFactory {

    fun createFilterItem(rowFilter: RowFilter, search: Search?): NavEvent
}
