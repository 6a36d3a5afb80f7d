package metrosearch

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Implemented by the parent of the metro map: the map reports its selection and asks about the
 * parent's search bar and bottom buttons.
 */
interface OnMetroChangedListener {
    fun setButtons(refreshVisible: Boolean, relatedVisible: Boolean)
    fun setQuery(query: String, hint: String)
    fun showLocation(location: Location?)
    fun setCityId(cityId: String)
    fun setLocationId(locationId: String?)
    fun showLocalityName(name: String)
    fun isLoading(): Boolean
    fun hasResults(): Boolean
}
