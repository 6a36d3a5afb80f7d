package ad.repository

import ad.data.SavedResult
import app.translation.TranslationData
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User

/**
 * Storage contract for ads. The callbacks below call it synchronously from inside their own c
 * methods.
 */
interface AdDao {

	fun insertAd(first: Map<String, Any?>?): Int

	fun updateAdDetail(first: AdDetail?, second: String?): AdDetail?
	fun saveAd(first: Ad?, status: Int, isMyAccount: Boolean): SavedResult
	/**
	 * Like saveAd, but the flag is nullable. Callers read both status and note from the returned
	 * SavedResult.
	 */
	fun saveAdWithFlag(first: Ad?, status: Int, isMyAccount: Boolean?): SavedResult
	fun clearAds()

	fun getAdDetailById(first: String?): AdDetail?

	fun findAdsByQuery(first: String?): List<AdDetail>
	fun getAdsByIdsObservable(first: User?, vararg rest: Int): m20.g_2<*>
	fun updateAdStatus(first: String?, second: TranslationData?): Int

	fun getAllAds(): List<AdDetail>
	fun loadAdsForUser(first: Int, second: User?): m20.g_2<*>

	fun getUserAds(first: User?): List<AdDetail>
	fun getAdsPage(first: Int, second: User?): List<AdDetail>
	fun getAdsObservable(first: Int, second: User?): m20.g_2<*>

	fun getAdsForUser(first: User?): List<AdDetail>
	fun getAdsByIds(first: User?, second: List<String>?): List<AdDetail>
	fun queryAds(queryType: Int, queryColumn: Int, optionalArgument: Int, queryValue: String?, userRegion: String?, userId: Boolean): List<*>
	fun getAdsByCount(limit: Int): m20.g_2<Int>

	fun countAdsByType(flag: Int): Int

	fun countByRowId(parentId: Long): Int

    /**
     * Takes a non-null Long id. AdTaskConsumer asserts user.id before passing it here.
     */
    fun countByUserId(userId: Long): Int

	fun countAdsForUser(first: User?): Int
}
