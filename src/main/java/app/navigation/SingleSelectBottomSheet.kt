/*
 * Navigation event with string arguments and an optional Search that may be null.
 */
package app.navigation

import it.mivenia.android.search.data.entity.Search

data class SingleSelectBottomSheet(
    val args: Map<String, String>,
    val search: Search?,
): NavEvent
