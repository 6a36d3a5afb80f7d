package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to open multiSelectBottomSheetDialog
 */
internal data class MultiSelectBottomSheetDialog(
    val args: Map<String, String>,
    val search: Search?
) : NavEvent
