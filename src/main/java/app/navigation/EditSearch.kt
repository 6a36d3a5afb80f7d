package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to edit a search
 */
internal data class EditSearch(val search: Search) : NavEvent
