package adscollection

import admapping.AdsListTracker
import adsformat.AdsPagingSource
import app.analytics2.AnalyticsSink
import settings.UserSettings

/**
 * Keeps the pages of a list of ads: pageSize is the number of ads asked for at a time.
 */
class AdsListManager(
    val pageSize: Int,
    private val tracker: AdsListTracker,
    private val analytics: AnalyticsSink,
    private val settings: AdsListSettings,
    val pagingSource: AdsPagingSource,
)

/**
 * The user's settings for lists of ads.
 */
class AdsListSettings(private val storage: UserSettings.Storage)
