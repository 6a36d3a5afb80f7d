package geo.locality

import zone.model.ZoneModel
import android.util.SparseArray
import app.map.model.MultiPolygonModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone

/**
 * Controller that provides methods to manage the locality and zone state.
 */
interface LocalityZoneContract {

    /** Zones list */
    val zones: ArrayList<MultiPolygonModel>

    /** Microzones list */
    val microzones: ArrayList<MultiPolygonModel>

    /** Selection list */
    val selectedLocalities: ArrayList<ZoneModel>

    /** Zones lookup by id */
    val zonesById: SparseArray<Zone>

    /** Microzones lookup by id */
    val microzonesById: SparseArray<Microzone>

    /**
     * Disposes the pending requests of the controller.
     */
    fun release()

    /**
     * Results are reported to the given listener rather than returned.
     */
    fun loadCity(listener: (LocalitySearchSuggestion) -> Unit)
    /**
     * In LocalityZoneController a null suggestion leaves everything unchanged.
     */
    fun selectSuggestion(suggestion: LocalitySearchSuggestion?, location: Location)
    /**
     * Zone and locality results go to separate listeners.
     */
    fun loadLocalities(observer: () -> Unit, callback: (Throwable) -> Unit)
    /**
     * In LocalityZoneController a positive cityId resolves by id, and any other value resolves by
     * city name.
     */
    fun resolveSuggestion(cityId: Int, suggestion: LocalitySearchSuggestion): LocalitySearchSuggestion

}
