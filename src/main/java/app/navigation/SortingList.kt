package app.navigation

import search.results.SearchResultsSortingList

/**
 * Navigation event to edit the sorting
 */
internal data class SortingList(val sortOrderList: SearchResultsSortingList) : NavEvent
