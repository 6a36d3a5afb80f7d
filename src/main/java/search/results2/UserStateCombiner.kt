/*
 * Packs a nullable user, the saved searches and the favorite ads into one UserState. Each list is
 * passed through unchanged, with no filtering or merging.
 */
package search.results2

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

internal class UserStateCombiner {

    fun combine(
        user: User?,
        savedSearches: List<Search>,
        favoriteAds: List<Ad>,
    ) = UserState(
        user = user,
        savedSearches = savedSearches,
        favoriteAds = favoriteAds,
    )
}
