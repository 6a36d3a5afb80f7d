/*
 * Wraps one AdDetail's status map, built by AdMapper and cast to LinkedHashMap, in a single-item
 * Observable subscribed on the computation scheduler.
 */
package app.ads.domain

import ad.listing.AdMapper
import it.mivenia.android.model.entity.AdDetail
import rx.Observable
import rx.schedulers.Schedulers

internal object AdDetailToMapFunction : (AdDetail) -> Observable<LinkedHashMap<String, Any?>> {
    override fun invoke(adDetail: AdDetail): Observable<LinkedHashMap<String, Any?>> {
        return Observable.just(with(AdMapper) { adDetail.toStatusMap() } as LinkedHashMap<String, Any?>)
                .subscribeOn(Schedulers.computation())
    }
}
