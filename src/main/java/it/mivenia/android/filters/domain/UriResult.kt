/*
 * Holds a filter URI response: a success flag that defaults to "1", a URI string, and details made
 * of primary and secondary SearchProperty lists, a title, a subtitle, and notes and footer that
 * can be changed.
 */
package it.mivenia.android.filters.domain

import app.search.mapping.SearchProperty

/**
 * The filter URI result.
 */
data class UriResult(
    val success: String = "1",
    val coredata_uri_b64string: String = "",
    val formatted: ResultDetails = ResultDetails()
) {
    /**
     * The details for this result.
     */
    class ResultDetails {
        val primaryItems: MutableList<SearchProperty> = mutableListOf()
        val secondaryItems: MutableList<SearchProperty> = mutableListOf()
        val title: String = ""
        val subtitle: String = ""
        var notes: String = ""
        var footer: String = ""
    }
}
