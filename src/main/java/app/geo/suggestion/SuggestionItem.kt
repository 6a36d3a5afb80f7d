/*
 * Read-only pairing of a locality suggestion with its list position.
 */
package app.geo.suggestion

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SuggestionItem(val position: Int, val suggestion: LocalitySearchSuggestion)
