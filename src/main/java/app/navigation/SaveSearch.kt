package app.navigation

import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import app.search2.SaveDialogTrigger

/**
 * Navigation event to save a search
 */
internal data class SaveSearch(
    val search: Search,
    val forceOpen: Boolean,
    val searchAnalytics: Serializable?,
    val totalResults: Int?,
    val entryPoint: app.analytics2.EntryPoint?,
    val showSaveDialogTrigger: SaveDialogTrigger,
) : NavEvent
