/*
 * Navigation event carrying a RowSearch; equality compares that RowSearch.
 */
package app.navigation

import search.results.RowSearch

data class PushSearch(val rowSearch: RowSearch) : NavEvent
