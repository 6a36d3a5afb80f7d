/*
 * Stores the metro line areas on the presenter, resets the metro list once the request finishes
 * and logs errors through logException.
 */
package app.metro.map

import it.mivenia.android.geo.metro.domain.model.MetroStation
import logging.Log2
import observers.BaseSubscriber

/**
 * Observer of city metro areas requests.
 */
class MetroStationsObserver(private val presenter: MetroMapPresenter) : BaseSubscriber() {

    override fun onFinished() {
        presenter.view.resetMetroList()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(o: Any?) {
        presenter.areas = o as List<MetroLineArea>
    }

    override fun onError(th: Throwable) {
        Log2.logException("MetroMapPresenter", th)
    }
}
