/*
 * Counts the logged user's ads through an Rx chain. Each ad detail becomes a status map, and the
 * maps are gathered into one list. That list is joined into a single query and sent for search
 * params, with a failure giving null. Each result is then queried for a count tagged with the user
 * id. Error markers (-1) and zeros are filtered out, and the rest are summed from 0. For example,
 * counts 3, -1 and 2 give 5; if none are positive, the result is 0.
 */
package app.ads.domain

import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import location.LocationProvider
import location.LocationProvider as SessionManager
import app.session.api.UserManager
import app.session.api.UserSession
import it.mivenia.android.domain.BaseUseCase
import rx.Observable
import rx.schedulers.Schedulers

/**
 * A use-case that can be used to retrieve user ads count.
 *
 * @param userProvider the instance of [UserManager]
 * @param sessionManager the instance of [SessionManager]
 * @param repository the instance of [AdRepository]
 */
class UserAdsCountUseCase(
        userProvider: UserSession.UserManagerImpl,
        sessionManager: LocationProvider,
        repository: AdRepositoryImpl
) : BaseUseCase<Int>() {

    private val userProvider: UserManager = userProvider
    private val sessionManager: SessionManager = sessionManager
    /**
     * Public because UserAdsCountFunction reads it through its owner.
     */
    val repository: AdRepository = repository

    override fun createObservable(): Observable<Int> {
        // Runs when the observable is built, not when it is subscribed.
        sessionManager.saveWSQuery()
        // A missing logged user throws NullPointerException here, before any Observable exists.
        val user = userProvider.getLoggedUser()!!
        val userId = user.id.toString()
        return repository.getUserAdDetail(user)
                .flatMap(AdDetailToMapFunction)
                .toList()
                .flatMap(WebservicesQueryJoiner)
                .flatMap { map ->
                    repository.getSearchParams(map!!)
                            .subscribeOn(Schedulers.io())
                            .onErrorReturn(ErrorToNullMapper)
                }
                .flatMap(UserAdsCountFunction(userId, this))
                .filter(PositiveCountPredicate)
                .reduce(0, IntSumFunction)
    }
}
