package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to open expandableMultiSelectDialog
 */
internal data class ExpandableMultiSelectDialog(
    val args: Map<String, String>,
    val search: Search?
) : NavEvent
