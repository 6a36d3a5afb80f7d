/*
 * AccordionListFragment implements this interface. Beyond the inherited callbacks, it covers
 * passing on selection actions, redrawing and scrolling the group list, and selecting a station
 * with its group. It also covers passing query text and loading state to the host search view.
 */
package locality.search.presentation

import app.filters.Child
import app.filters.Group
import app.main.MainViewCallbacks
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import gartavia.Refreshable
import gartavia.SearchSuggestionsCallbacks

interface GroupListView : MainViewCallbacks, SearchSuggestionsCallbacks, Refreshable {
    fun clearSelection()
    fun selectSuggestion(localitySuggestion: LocalitySearchSuggestion)
    fun confirmSelection()
    fun removeSuggestion(localitySuggestion: LocalitySearchSuggestion)
    fun updateQuery(query: String?)
    fun refreshGroups()
    fun selectMetroGroup(metro: Child?, group: Group?)
    fun showGroups(groupList: List<Group>)
    fun updateMetroSelection(metro: Child?, position: Int)
    fun selectCity(fkCity: String)
    fun scrollToPosition(position: Int)
    fun scrollBy(groupCount: Int, childCount: Int)
    fun setLoading(visible: Boolean)
}
