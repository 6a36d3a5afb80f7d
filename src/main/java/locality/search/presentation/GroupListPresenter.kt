/*
 * The fragment forwards user and host actions to this contract. The filter controller calls
 * toggleGroup and selectMetro, and getGroups sets the row range that refreshGroups redraws.
 */
package locality.search.presentation

import app.filters.Child
import app.filters.Group
import app.main.ViewLifecycle
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import gartavia.Refreshable

internal interface GroupListPresenter : ViewLifecycle, Refreshable {
    fun selectMetro(metroChild: Child)
    fun selectCity(fkCity: String)
    fun selectSuggestion(suggestion: LocalitySearchSuggestion)
    fun removeSuggestion(suggestion: LocalitySearchSuggestion)
    fun confirmSelection()
    fun clearSelection()
    fun toggleGroup(group: Group)
    fun getGroups(): List<Group>
}
