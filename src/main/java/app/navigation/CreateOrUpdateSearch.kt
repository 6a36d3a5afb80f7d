package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to create or update a search
 */
internal data class CreateOrUpdateSearch(val search: Search) : NavEvent
