package search.results2

/** The results screen under the name the files of this package use. */
typealias SearchResultsFragment = it.mivenia.android.search.results.presentation.SearchResultsFragment
