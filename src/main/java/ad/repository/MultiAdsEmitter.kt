package ad.repository

import app.ads.parse.MapStore
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import rx.Emitter
import rx.functions.Action1
import search.SearchUtils

/**
 * Emits the data of every ad in a multi-ads response, loaded through the environment.
 *
 * @property ads multi ad response class to get list of ads
 * @property environment environment store to load and parse data
 */
class MultiAdsEmitter(
    private val ads: MultiAdsResponse,
    private val environment: MapStore
) : Action1<Emitter<Map<*, *>?>> {
    override fun call(acquireCheck: Emitter<Map<*, *>?>) {
        // Each ad is loaded with its own request; an ad whose load does not succeed is skipped
        // without an error reaching the emitter.
        ads.data.list.forEach { adTag ->
            // build filters needed to load the ad
            val adsFilter = hashMapOf(
                Pair("1", adTag)
            )

            val listFilters = hashMapOf(
                Pair("list", adsFilter)
            )

            val filters = hashMapOf(
                Pair("data", listFilters)
            )

            // load detail data
            environment.load(filters).also { load ->
                // check if is success
                if (SearchUtils.isSuccess(load)) {
                    // get data part of the environment
                    val dataMap = load?.get("data")
                    // Emits only the "data" part of the load result, which is null when that key
                    // is absent.
                    acquireCheck.onNext(dataMap as Map<*, *>?)
                }
            }
        }

        // Completes once after all ads, also when the ad list is empty.
        acquireCheck.onCompleted()
    }
}
