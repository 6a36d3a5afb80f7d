/*
 * Declares the ad storage operations: inserting a raw property map, saving and updating ad details
 * with a status and note, lookups by id, user, status, id list or page, counts, and bulk resets.
 * The callbacks in this package call methods with these same names through
 * repository.localDataSource, such as getAdDetailById, saveAd, saveAdWithFlag, getAdsByIds,
 * getUserAds and countByUserId, so changing a signature here means checking those call sites.
 */
package ad.repository

import ad.data.SavedResult
import app.translation.TranslationData
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User

interface AdDao {

	fun insertAd(properties: MutableMap<String, Any?>): Int

	fun update(detail: AdDetail, note: String?): AdDetail?
	fun saveAd(ad: Ad, status: Int, hasLocalChanges: Boolean): SavedResult
	/**
	 * Differs from saveAd only in taking the local-changes flag as a nullable Boolean;
	 * AdSaveWithFlagCallback always passes a non-null value.
	 */
	fun saveAdWithFlag(ad: Ad, status: Int, localChangesFlag: Boolean?): SavedResult
	fun clearAds()

	fun getAdDetailById(adId: String): AdDetail?

	fun findAdsByQuery(adId: String): List<AdDetail>
	fun getAdsByIdsObservable(user: User, vararg exclude: Int): m20.g_2<*>
	fun updateAdStatus(adId: String, translationData: TranslationData?): Int

	fun getAllAds(): List<AdDetail>
	fun loadAdsForUser(limit: Int, user: User): m20.g_2<*>

	fun getUserAds(user: User): List<AdDetail>
	fun getAdsByStatus(status: Int, user: User): List<AdDetail>
	fun getAdsObservable(status: Int, user: User): m20.g_2<*>

	fun getAdsForUser(mUser: User): List<AdDetail>
	fun getAdsByIds(user: User, ids: List<String>): List<AdDetail>
	fun getAdsPaged(status: Int, limit: Int, offset: Int, sortField: String?, sortOrder: String?, excludeRemoteDisabled: Boolean): List<AdDetail>
	fun getAdsByCount(limit: Int): m20.g_2<Int>

	fun countAdsByType(flag: Int): Int

	fun countByRowId(parentId: Long): Int

    fun countByUserId(userId: Long): Int

	fun countAdsForUser(user: User): Int

	fun deleteUnknown(userId: Long): Int

	/** Takes every recent ad (state 2) of the user out of the recent list; returns the updated rows. */
	fun updateAllRecentAdDetailsToUnknownStatus(userId: Long): Int
}
