/*
 * Reads the current user's ad details and turns each into a status map. It joins their aid and rty
 * values into one comma-separated query, fetches search params with it, and sends a tracking event
 * tagged with the user id. It then adds up only the positive results.
 */
package app.ads.domain

import ad.listing.AdMapper
import app.util.awaitResult
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineScope

class LocalizeAdsCoroutine(private val useCase: LocalizeAdsUseCase) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Int> {
        useCase.analytics.trackLocalizeAds()

        // Throws if currentUser is null, and the analytics call above has already run by then.
        val user = useCase.adsSettings.currentUser!!
        val userId = user.id.toString()

        val trackedAds = j40.j_2.of(useCase.repository
            .getUserAdDetail(user))
            .g { detail ->
                r40.i_2(AdMapper.run { detail.toStatusMap() }).n(w40.a_2.a().a)
            }
            // gathers the status maps into a list
            .h(n40.l0_2())
            .g { list ->
                val query = mutableMapOf(
                    "besteffort" to "1",
                    "skip_active_check" to "1"
                )

                // For two maps with aid 10 and rty 1, then aid 20 and rty 2, the loop builds aid
                // "10,20" and rty "1,2", so the values stay paired by position.
                val adIds = StringBuilder()
                val ry = StringBuilder()
                list.forEachIndexed { index, map ->
                    @Suppress("UNCHECKED_CAST")
                    val webserviceQuery = map["webservices_query"] as Map<String, Any>

                    // Puts a comma before every entry except the first.
                    if (index != 0) {
                        adIds.append(",")
                        ry.append(",")
                    }

                    adIds.append(webserviceQuery["aid"])
                    ry.append(webserviceQuery["rty"])
                }

                query["aid"] = adIds.toString()
                query["rty"] = ry.toString()
                r40.i_2(query).n(w40.a_2.a().a)
            }
            .g<Map<String, Any>?> { query ->
                useCase.repository
                    .getSearchParams(query)
                    .subscribeOn(w40.a_2.a().b)
                    .onErrorReturn { null }
            }
            .g {
                // onErrorReturn turns a failed search-params call into null. Here null becomes -1,
                // which the later positive-only filter drops.
                if (it == null)
                    r40.i_2(-1).n(w40.a_2.a().a)
                else {
                    // Copies the params so that adding user_id leaves the map from getSearchParams
                    // unchanged.
                    val queryParams = LinkedHashMap<String, Any?>(it)
                    queryParams["user_id"] = userId
                    useCase.repository
                        .trackEvent(queryParams)
                        .onErrorReturn { -1 }
                        .subscribeOn(w40.a_2.a().b)
                }
            }

        // keeps only the positive results
        val positiveResults = j40.j_2.o<Int>(n40.j_2(trackedAds) { it > 0 })
        // sums them up starting from 0
        val total = j40.j_2.o<Int>(n40.o_2(positiveResults, 0) { integer, integer2 -> integer + integer2 })
        return total.awaitResult()
    }
}
