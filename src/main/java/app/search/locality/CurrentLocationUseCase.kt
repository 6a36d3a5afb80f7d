/*
 * Emits the provider's last known location once per subscription, passing the main-thread
 * scheduler twice to the base use case.
 */
package app.search.locality

import android.annotation.SuppressLint
import android.location.Location
import location2.LocationProvider
import it.mivenia.android.domain.BaseUseCase
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers

class CurrentLocationUseCase(val fusedLocationProviderClient: LocationProvider) :
    BaseUseCase<Location>(
        AndroidSchedulers.mainThread(),
        AndroidSchedulers.mainThread()
    ) {

    /**
     * Lint's MissingPermission check is silenced; this class makes no permission check of its own.
     */
    @SuppressLint("MissingPermission")
    override fun createObservable(): j40.j_2<Location> {
        return j40.j_2.of(Single.create<Location> { emitter ->
            emitter.onSuccess(fusedLocationProviderClient.getLastLocation())
        }.toObservable())
    }
}
