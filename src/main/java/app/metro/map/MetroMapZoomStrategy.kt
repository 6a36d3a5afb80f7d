package app.metro.map

/**
 * Redraws the metro map for a zoom level: the cities from afar, the selected city's stations
 * closer in, and the station names at street zoom.
 */
class MetroMapZoomStrategy(val presenter: MetroMapPresenter) {

    fun onStreetZoom() {
        presenter.view.clearMarkers()
        presenter.selectedLocality?.let { presenter.view.showCityName(it.municipalityId) }
        presenter.updateStationMarkers()
    }

    fun onCityZoom() {
        presenter.view.clearMarkers()
        presenter.selectedLocality?.let { presenter.view.showMetroCity(it) }
        presenter.updateStationMarkers()
    }

    fun onRegionZoom() {
        presenter.view.clearMarkers()
        presenter.view.showMetroList()
    }

    fun onCountryZoom() {
        presenter.view.clearMarkers()
        presenter.view.showNoLocation()
    }
}
