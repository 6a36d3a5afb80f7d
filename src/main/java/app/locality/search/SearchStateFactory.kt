/*
 * Creates a fresh LocalitySearchState on each call; DEFAULT is one shared factory instance that
 * can serve as a lazy initialiser.
 */
package app.locality.search

import app.geo.suggestion.LocalitySearchState

class SearchStateFactory : Function0<LocalitySearchState> {

    override fun invoke(): LocalitySearchState =
        LocalitySearchState()


    companion object {
        val DEFAULT = SearchStateFactory()

    }
}
