/*
 * Mutable holder for a locality search: the query text plus suggestion and label lists, all
 * starting empty.
 */
package app.geo.suggestion

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class LocalitySearchState {
    var text = ""
    var suggestions: MutableList<LocalitySearchSuggestion> = mutableListOf()
    var labels: MutableList<String> = mutableListOf()
}
