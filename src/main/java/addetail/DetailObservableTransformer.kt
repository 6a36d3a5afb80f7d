/*
 * Converts a stream of translation responses into translation data by mapping each element with
 * the shared mapper. Errors and completion pass through unchanged.
 */
package addetail

import app.translation.TranslationData
import ad.data.TranslationResponse
import rx.Observable

/**
 * Applica [AdDetailMapper] a ogni elemento dell'osservabile.
 */
class DetailObservableTransformer : Observable.Transformer<TranslationResponse, TranslationData> {

    override fun call(observable: Observable<TranslationResponse>): Observable<TranslationData> {
        return observable.map(AdDetailMapper.mapper)
    }
}
