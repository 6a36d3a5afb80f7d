/*
 * Feeds the cities result of geoLocationUseCase into LocalitySearchPresenter. The override g shows
 * progress, and d stores the list and then wires the query search. The override b logs and hides
 * progress, and onError logs and hands the error to the view.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import logging.Log2 as Log

class CitiesObserver(val presenter: LocalitySearchPresenter) : j40.y_2<List<LocalitySearchSuggestion>>() {
    override fun g() {
        presenter.view?.showProgress()
    }

    override fun d(cities: List<LocalitySearchSuggestion>) {
        presenter.cities = cities
        presenter.subscribeToSearch()
    }

    override fun b() {
        Log.debug(LocalitySearchPresenter.TAG, "Cities retrieved successfully!")

        presenter.view?.hideProgress()
    }

    override fun onError(e: Throwable) {
        Log.logErrorWithCause(LocalitySearchPresenter.TAG, "Error when retrieving cities", e)
        presenter.view?.showError(e)
    }
}
