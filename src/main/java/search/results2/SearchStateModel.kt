/*
 * Holds a parcelable snapshot of a search's name, ordering, status and notification settings next
 * to the search itself, so it can travel through Android bundles and saved state.
 */
package search.results2

import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class SearchStateModel(
    val search: Search,
    val name: String?,
    val orderField: String?,
    val status: Int?,
    val filtersHashCode: String?,
    val lastViewTimestamp: Date?,
    val isImmediatePushEnabled: Boolean,
    val isDailyPushEnabled: Boolean,
    val isActiveSearchEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val isPushEnabled: Boolean
): Parcelable {

    /**
     * Fills every property from the given search, so the stored values are the ones read at
     * construction, while the search property keeps referring to that same object.
     */
    constructor(search: Search) : this(
        search,
        search.name,
        search.orderField,
        search.status,
        search.filters_hash_code,
        search.lastview_timestamp,
        search.isImmediatePushEnabled,
        search.isDailyPushEnabled,
        search.isActiveSearchEnabled,
        search.isEmailEnabled,
        search.isPushEnabled
    )

}
