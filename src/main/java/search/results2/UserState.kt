/*
 * Groups an optional user with that user's saved and blacklisted ads, all null by default.
 */
package search.results2

import ad.data.AdResponse
import it.mivenia.android.model.entity.User

data class UserState(
    val user: User? = null,
    val userSavedAds: List<AdResponse>? = null,
    val userBlacklistedAds: List<AdResponse>? = null
)
