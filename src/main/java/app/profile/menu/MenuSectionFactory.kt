/*
 * Builds the two lists of profile menu items and delivers them through a cold Flow. On each
 * collection it asks the user manager and the ad, search and valuation repositories for counts,
 * blocking on each one in turn, and reads the app config switches to decide which items appear.
 * The first list holds the count-based items. The second holds the sell, valuation and publish
 * entries plus the items supplied by the app provider. Any failure is logged, and the flow then
 * ends without emitting.
 */
package app.profile.menu

import evaluation.PropertyEvaluationRepository
import ad.listing.AdRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.mapResult as or
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import logging.Log2 as AdLogger
import app.menu.MenuItem2 as MenuItem
import app.menu.MenuItem2.PublishListing as AnnouncePublishMessageSection
import app.menu.MenuItem2.BlacklistedAds as BlacklistedAdsItem
import app.menu.MenuItem2.Messages as MessagesItem
import app.menu.MenuItem2.PropertyValuations as PropertyValuationsItem
import app.menu.MenuItem2.PublishedAd as PublishedAdsItem
import app.menu.MenuItem2.RecentAds as RecentAdsItem
import app.menu.MenuItem2.SavedAds as SavedAdsItem
import app.menu.MenuItem2.SavedSearches as SavedSearchesItem
import app.menu.MenuItem2.SellHouse as SellYourHouseSection
import app.menu.MenuItem2.ValuateHouse as ValuateHouseSection
import app.menu.MenuSections
import app.session.api.UserManager
import app.search.mapping.SearchRepository

class MenuSectionFactory(
    private val sectionsProvider: UserManager,
    private val savedSearchesSource: SearchRepository,
    private val savedAdsSource: AdRepository,
    private val valuationsSource: PropertyEvaluationRepository,
    private val enabled: Boolean
) : MenuSectionsProvider {

    /**
     * The builder runs again for every collector, so all counts are fetched again each time, and a
     * result is emitted at most once.
     */
    override fun provideSections(): Flow<MenuSections> = flow {
        val result: Result<MenuSections> = try {
            val value = arrayListOf(
                countPublishedAdsSection(),
                countPropertyValuationsSection(),
                if (AppProvider.config().isMessagesEnabled) MessagesItem else null,
                countSavedAdsSection(),
                countSavedSearchesSection(),
                countBlacklistedAdsSection(),
                RecentAdsItem
            )

            val configuredValue = ArrayList<MenuItem>()
            value.filterNotNullTo(configuredValue)
            // Items contributed by the app configuration
            // The app's own menu items go to the second section below.

            val value2 = arrayListOf(
                if (AppProvider.config().isSellYourHouseEnabled) SellYourHouseSection(enabled) else null,
                if (AppProvider.config().isPropertyValuationEnabled) ValuateHouseSection else null,
                if (AppProvider.config().isPublishedAdsEnabled) AnnouncePublishMessageSection else null
            )

            val configuredValue2 = ArrayList<MenuItem>()
            value2.filterNotNullTo(configuredValue2)
            // An item with a position is put there, the others at the end.
            for (item in AppProvider.provider.getMenuItems().orEmpty().filterNotNull()) {
                // With two built-in items, position 1 inserts the new item between them, while
                // position 5 is clamped to 2 and appends it. Items without a position append in
                // provider order.
                configuredValue2.add(item.position?.coerceAtMost(configuredValue2.size) ?: configuredValue2.size, item)
            }

            Result.Success(MenuSections(configuredValue, configuredValue2))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // On failure nothing is emitted, so collectors see the flow complete with no value.
        if (result is Result.Success) {
            emit(result.value)
        }
        if (result is Result.Failure) {
            AdLogger.d("MenuSectionGroup", result.throwable)
        }
    }

    /**
     * Unlike the published and valuation items, this item is built even for a logged-out user,
     * with whatever count or(0) yields.
     */
    private fun countBlacklistedAdsSection(): BlacklistedAdsItem = runBlocking {
        BlacklistedAdsItem(savedAdsSource.getAdCount(8).or(0))
    }

    private fun countPropertyValuationsSection(): PropertyValuationsItem? {
        // Both the config switch and a logged-in user are required before any count is fetched.
        val bl = AppProvider.config().isPropertyValuationEnabled && this@MenuSectionFactory.sectionsProvider.isLoggedIn()
        if (!bl) return null

        val argument = runBlocking {
            // If the user or its id is null, the double !! throws. That exception reaches the
            // Throwable catch in provideSections, so nothing is emitted.
            valuationsSource.getCount(this@MenuSectionFactory.sectionsProvider.getLoggedUser()!!.id!!).or(0)
        }
        // A count of zero or less returns null, and filterNotNullTo then leaves the item out of
        // the first list.
        return if (argument > 0) {
            PropertyValuationsItem(argument)
        } else {
            null
        }
    }

    private fun countPublishedAdsSection(): PublishedAdsItem? {
        val bl = AppProvider.config().isPublishedAdsEnabled && this@MenuSectionFactory.sectionsProvider.isLoggedIn()
        if (!bl) return null

        val argument = runBlocking { savedAdsSource.getAdCount(16).or(0) }
        return if (argument > 0) {
            PublishedAdsItem(argument)
        } else {
            null
        }
    }

    private fun countSavedAdsSection(): SavedAdsItem = runBlocking {
        SavedAdsItem(savedAdsSource.getAdCount(4).or(0))
    }

    /**
     * runBlocking wraps only the repository call, and or(0) is applied to its result outside the
     * blocking scope.
     */
    private fun countSavedSearchesSection(): SavedSearchesItem =
        SavedSearchesItem(runBlocking { savedSearchesSource.findSearchResult(4) }.or(0))
}
