/*
 * Stores each location it receives, including null, in presenter.lastLocation; it ignores
 * completion and errors.
 */
package app.locality.search

import android.location.Location

class LocationObserver(val presenter: LocalitySearchPresenter) : j40.y_2<Location?>() {
    override fun b() {}

    override fun d(location: Location?) {
        presenter.lastLocation = location
    }

    override fun onError(e: Throwable) {}
}
