/*
 * Carries the user's counts of recent ads, saved ads and saved searches.
 */
package app.analytics2

data class UserInfo(
    val recentAdsCount: Int,
    val savedAdsCount: Int,
    val savedSearchesCount: Int,
)
