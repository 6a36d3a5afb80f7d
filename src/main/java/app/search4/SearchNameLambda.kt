package app.search4

import it.mivenia.android.search.data.entity.Search

/**
 * Maps the completion of a remote call to the remote key of the given search.
 */
class SearchNameLambda(val search: Search) : (Unit) -> String {
    /**
     * The key is read when invoked, not at construction.
     */
    override fun invoke(unit: Unit): String {
        return search.remoteKey
    }
}
