/*
 * For one search-params map, asks the owner's repository for a count. A null map or a failed call
 * gives -1 instead.
 */
package app.ads.domain

import rx.Observable
import rx.schedulers.Schedulers

class UserAdsCountFunction(
        private val userId: String,
        private val owner: UserAdsCountUseCase) : (Map<String, Any?>?) -> Observable<Int> {

    override fun invoke(it: Map<String, Any?>?): Observable<Int> {
        return if(it == null) {
            Observable.just(-1)
                    .subscribeOn(Schedulers.computation())
        } else {
            // Copies the map, so adding user_id leaves the caller's map unchanged.
            val params = LinkedHashMap(it)
            params["user_id"] = userId
            owner.repository.trackEvent(params)
                    .onErrorReturn(ErrorToMinusOneMapper::invoke)
                    .subscribeOn(Schedulers.io())
        }
    }
}
