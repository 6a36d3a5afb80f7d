/*
 * Keeps the zone and micro-zone selection for a locality map and keeps the drawn polygons styled
 * to match it. `microzonesByZone` is the selection: each zone id maps to its chosen micro-zones,
 * and a zone counts as fully chosen when its list is as long as the micro-zone list of the
 * matching selected locality. `start` rebuilds that selection from the keys stored in `location`.
 * Taps and zoom changes then flow through `onMapClick`, `updateCounter`, `updateBadge` and
 * `setZoom`, which change the selection and restyle the polygons. `refresh` and `notifySelection`
 * write the selection back into `location` as zone keys.
 */
package app.zone.polygons

import android.util.SparseArray
import android.util.SparseBooleanArray
import app.analytics2.AnalyticsManager
import app.search.events.ZoneMapEvent
import androidx.core.util.forEach
import app.map3.PolygonContainmentChecker
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.locality.selection.LocalitySelectionCallback
import app.locality.selection.LocalitySelectionCoordinator
import geo.locality.LocalityZoneContract
import geo.locality.LocalityZoneController
import logging.Log2
import map.MapShape
import app.locality.selection2.LocalityListener
import app.zone.codec.MicrozoneIdCodec
import app.zone.codec.ZoneLevel
import zone.model.ZoneModel

/**
 * Both `zonePolygons` and `microPolygons` are indexes of shapes the view has drawn, found again by
 * the id stored in each shape's data. They must be filled through `showSearchResults` and
 * `onPolygonDrawn` before clicks or restyling can reach those shapes.
 */
class ZonePolygonPresenter internal constructor(
  val view: ZonePolygonsView,
  val location: Location,
  locationStore: LocalitySelectionCoordinator,
  var suggestion: LocalitySearchSuggestion?,
  // selection listener
  private val selectionListener: LocalityListener?,
  repository: LocalityZoneController
) : ZonePolygonsPresenter {

  /**
   * Starts at 0, so the presenter is in zone mode until `setZoom` raises the zoom above
   * `ZOOM_LEVEL`.
   */
  private var zoom = 0f

  /**
   * For each zone, a partial selection counts its micro-zones and a full selection counts 1; it is
   * recomputed only by `recalculateSelectedCount`.
   */
  var selectedCount = 0

  private val locationStore: LocalitySelectionCallback = locationStore

  val repository: LocalityZoneContract = repository

  val zonePolygons = ArrayList<MapShape>()

  private val microPolygons = ArrayList<MapShape>()

  /**
   * Holds the selection, keyed by zone id. An absent key means nothing in that zone is chosen, and
   * `setMicrozonePolygonsVisible` removes a key once its list empties.
   */
  private val microzonesByZone = SparseArray<MutableList<Microzone>>()

  /**
   * Micro mode also needs the repository to hold micro-zones; above the threshold with none
   * loaded, neither mode holds.
   */
  private fun isMicroMode(): Boolean {
    return zoom > ZOOM_LEVEL && hasMicrozones()
  }

  private fun isZoneMode(): Boolean {
    return zoom <= ZOOM_LEVEL
  }

  private fun hasMicrozones(): Boolean {
    return repository.microzonesById.size() != 0
  }

  /**
   * Returns a fresh mutable copy, so lists stored in `microzonesByZone` can be edited without
   * touching the repository's locality. It returns an empty list when no locality matches.
   */
  private fun getZoneMicrozones(zoneId: Int): MutableList<Microzone> {
    return repository.selectedLocalities.find {
      it.macrozoneSize == zoneId
    }?.microzones?.toMutableList() ?: ArrayList()
  }

  override fun showSearchResults(polygon: MapShape) {
    zonePolygons.add(polygon)
  }

  override fun setZoom(zoom: Float) {
    // The guard is judged on the stored zoom before it is updated. Going from 10 to 13 passes it,
    // because zone mode is true but 13 is above 12.5, and the zoom is then stored as 13.
    if (this.isZoneMode() && zoom <= ZOOM_LEVEL ||
      this.isMicroMode() && zoom > ZOOM_LEVEL
    ) {
      // nothing to redraw while the zoom stays on the same side of the threshold
      return
    }
    this.zoom = zoom
    // Without micro-zones the new zoom is stored but nothing is redrawn.
    if (hasMicrozones()) {
      // clear view
      view.clearPolygons()
      // clear polygon indexes and rebuild them
      // since we need to check status into repository
      microPolygons.clear()
      // The polygon indexes are emptied because every shape is cleared from the view, and stale
      // entries would be styled by later lookups.
      zonePolygons.clear()
      if (isMicroMode()) {
        Log2.debug(TAG, "onCameraIdle: drawMicroPolygons")
        // get and build polygons
        // from selection into repository.
        repository
          .selectedLocalities.asSequence()
          .filter { isZoneEnabled(it.macrozoneSize) }
          .flatMap { zone ->
            repository.zones.filter { it.id.toInt() == zone.macrozoneSize }
          }
          .toList()
        .takeIf { it.isNotEmpty() }
        ?.let {
          // Only zones whose selection is complete are passed as the highlighted set.
          view.showFittedPolygons(
            polygons = it,
            polygonsSelection = getFullySelectedZones(),
            animate = false
          )
        }
        // show micro-polygons
        view.showPolygons(
          repository.microzones,
          getSelectedPolygonIds(),
          true
        )
      } else if (isZoneMode()) {
        Log2.debug(TAG, "onCameraIdle: drawPolygons")
        redrawPolygons(shouldAnimate = false)
      }
    }
  }

  /**
   * Walks the selection; a zone adds nothing unless it exists in `zonesById` and has a matching
   * selected locality. For a locality with 5 micro-zones, choosing 2 adds 2, while choosing all 5
   * adds 1.
   */
  private fun recalculateSelectedCount() {
    selectedCount = 0
    for (i in 0 until microzonesByZone.size()) {
      val zoneId = microzonesByZone.keyAt(i)
      val microzones = microzonesByZone.valueAt(i)
      if (repository.zonesById.get(zoneId) != null) {
        repository.selectedLocalities.find {
          it.macrozone.idMacrozona.toInt() == zoneId
        }?.also {
          // An empty list, which `disableZone` can store when the locality has no micro-zones,
          // counts as one whole zone.
          if (microzones.isNotEmpty() &&
            it.microzones.size != microzones.size
          ) {
            selectedCount += microzones.size
          } else {
            selectedCount += 1
          }
        }
      }
    }
  }

  /**
   * A zone id is set to true when its chosen list is as long as the locality's micro-zone list.
   */
  private fun getFullySelectedZones(): SparseBooleanArray {
    val fitMicrozones = SparseBooleanArray()
    for (i in 0 until microzonesByZone.size()) {
      val zoneId = microzonesByZone.keyAt(i)
      val microzones = microzonesByZone.valueAt(i)
      if (microzones.size == getZoneMicrozones(zoneId).size) {
        fitMicrozones.put(zoneId, true)
      }
    }
    return fitMicrozones
  }

  /**
   * Restyles micro-zone shapes that are already drawn. When none are in the index, it asks the
   * view to draw the matching micro-zone models instead, passing the current selection ids.
   */
  private fun showMicrozonePolygons(microzone: Microzone, shouldAnimate: Boolean) {
    // search polygon into index
    val microzonePolygons = microPolygons.filterById(microzone.intIdMicrozona)
    val found = microzonePolygons.isNotEmpty()
    if (found) {
      microzonePolygons.forEach { polygon ->
        Log2.debug(TAG, "Enable Micro-Polygon %d", polygon.getPolygonId())
        view.stylePolygonSelected(polygon)
      }
    } else {
      // rebuild polygon if not found
      val polygonModels = repository.microzones.filter {
        it.id.toInt() == microzone.intIdMicrozona
      }
      if (polygonModels.isNotEmpty()) {
        view.showPolygons(
          polygonModels,
          getSelectedPolygonIds(),
          shouldAnimate
        )
      }
    }
  }

  /**
   * Restyles micro-zones only for zones whose selection is partial, then shows every zone with the
   * fully chosen ones highlighted.
   */
  private fun redrawPolygons(shouldAnimate: Boolean) {
    for (i in 0 until microzonesByZone.size()) {
      val zoneId = microzonesByZone.keyAt(i)
      val microzones = microzonesByZone.valueAt(i)
      if (microzones.isNotEmpty()) {
        repository
          .selectedLocalities.asSequence()
          .filter { it.macrozoneSize == zoneId && it.microzones.size != microzones.size }
          .flatMap { it.microzones }
          .forEach { microzone ->
            showMicrozonePolygons(microzone, shouldAnimate = false)
          }
      }
    }
    val zones = repository.zones
    if (zones.isNotEmpty()) {
      val fitMicrozones = getFullySelectedZones()
      view.showFittedPolygons(
        polygons = zones,
        polygonsSelection = fitMicrozones,
        animate = shouldAnimate
      )
    }
  }

  /**
   * An empty selection resets the location to the whole city instead of writing zone keys.
   */
  override fun refresh() {
    if (selectedCount > 0) {
      location.assignZones(ArrayList(buildSelectionResults()))
    } else {
      location.resetToCity()
    }
    repository.selectSuggestion(suggestion, location)
    locationStore.onZoneCameraSelected(location, null, null)
  }

  /**
   * Toggles a whole zone. A fully chosen zone is dropped from the selection and its shapes
   * restyled. Any other zone has its chosen micro-zones restyled and is then filled out by
   * `disableZone`.
   */
  override fun updateCounter(index: Int, selected: Boolean) {
    val zone = repository.zonesById.get(index)
    if (zone != null) {
      val zoneEnabled = isZoneEnabled(zone.idMacrozona.toInt())
      Log2.debug(TAG, "Toggle Zone %s, enabled: %b", zone.nome, zoneEnabled)
      if (zoneEnabled) {
        // highlight polygons when
        // zone has no micro-zones or we are
        // in macro-mode (which will then re-highlight them when changing zoom level)
        var inverted =
          !hasMicrozones() || isZoneMode() || isMicroMode() && !hasMicrozones()
        // remove the zone from the selection
        microzonesByZone.remove(zone.idMacrozona.toInt())
        // draw polygons for micro-zones (if existing)
        if (isMicroMode()) {
          // use a copy of current mode
          val isMicroMode = isMicroMode()
          // search current view-model
          repository
            .selectedLocalities
            .firstOrNull {
              it.macrozoneSize == zone.idMacrozona.toInt()
                && it.microzones.isNotEmpty()
            }
            ?.microzones
            ?.forEach { microzone ->
              setMicrozonePolygonsVisible(
                microzone = microzone,
                isSelected = isMicroMode,
                removeFromIndex = true
              )
            }
        }
        // look into localities index and re-highlight Polygon
        zonePolygons
          .filterById(zone.idMacrozona.toInt())
          .takeIf { it.isNotEmpty() }
          ?.forEach { polygon ->
            view.stylePolygon(polygon, inverted)
          }
      } else {
        // draw selected micro polygon if any
        microzonesByZone
          .get(zone.idMacrozona.toInt())
          ?.forEach { microzone ->
            setMicrozonePolygonsVisible(
              microzone = microzone,
              isSelected = isMicroMode(),
              removeFromIndex = false
            )
          }
        // This replaces any partial list with every micro-zone of the zone.
        disableZone(zone)
        // notify view
        view.onZoneSelected(zone, enabled = selected)
      }
      // Runs in both branches, so `selectedCount` follows every toggle of a known zone.
      recalculateSelectedCount()
    }
  }

  /**
   * Toggles one micro-zone. A chosen one is removed, which may drop its zone's entry. Otherwise it
   * is added, and the zone shape is highlighted if that addition makes the zone complete.
   */
  override fun updateBadge(index: Int, selected: Boolean) {
    val microzone = repository.microzonesById.get(index)
    if (microzone != null) {
      val microzoneEnabled = isMicrozoneEnabled(microzone)
      Log2.debug(TAG, "Toggle Micro Zone %s, enabled: %b", microzone.nome, microzoneEnabled)
      if (microzoneEnabled) {
        // remove the micro-zone from the selection
        setMicrozonePolygonsVisible(
          microzone = microzone,
          isSelected = isMicroMode(),
          removeFromIndex = true
        )
      } else {
        // select microzone
        selectMicrozone(microzone)
        // check whether the whole zone is now selected
        val zoneEnabled = isZoneEnabled(microzone.intFkMacrozona)
        // Here the check runs after the addition, so it is true exactly when this micro-zone
        // completed its zone.
        if (zoneEnabled) {
          Log2.debug(TAG, "Zone is alerady enabled")
          zonePolygons.filterById(microzone.intFkMacrozona).takeIf { it.isNotEmpty() }?.forEach {
            Log2.debug(TAG, "Disable Polygon with id %d", it.getPolygonId())
            view.stylePolygon(it, true)
          }
        }
        view.onMicrozoneSelected(microzone, enabled = selected)
      }
      recalculateSelectedCount()
    }
  }

  override fun onPolygonDrawn(polygon: MapShape) {
    microPolygons.add(polygon)
  }

  override fun onCameraAnimated() {}

  override fun hideLoading() = Unit

  /**
   * Hit tests run in priority order: first chosen micro-zones, then fully chosen zones, then any
   * visible micro-zone in micro mode, and otherwise the zone shapes. The first match toggles the
   * selection.
   */
  override fun onMapClick(latLng: LatLng) {
    // track analytics event
    AnalyticsManager.instance.track(ZoneMapEvent)
    // check if polygons exists
    if (hasMicrozones()) {
      // search selected micro-zones id
      getSelectedPolygonIds().forEach { zoneId, _ ->
        microPolygons
          .filterById(zoneId)
          .filter { it.isVisible() && containsPoint(it, latLng) }
          .mapNotNull { repository.microzonesById.get(it.getPolygonId()) }
          .firstOrNull()
          ?.let {
            // The `forEach` from androidx core and `let` are inline, so this `return` leaves
            // `onMapClick`, and no later search runs.
            updateBadge(it.intIdMicrozona, true)
            notifySelection(it.intIdMicrozona)
            // found micro-zone, return
            return
          }
      }
      // search selected zones id
      getFullySelectedZones().forEach { zoneId, _ ->
        zonePolygons
          .filterById(zoneId)
          .filter { it.isVisible() && containsPoint(it, latLng) }
          .mapNotNull { repository.zonesById.get(it.getPolygonId()) }
          .firstOrNull()
          ?.let {
            updateCounter(it.idMacrozona.toInt(), true)
            notifySelection(it.idMacrozona.toInt())
            // found zone
            return
          }
      }
      // Reached only when the tap hit no chosen shape.
      if (isMicroMode()) {
        // search all micro-polygons
        microPolygons
          .asSequence()
          .filter { it.isVisible() && containsPoint(it, latLng) }
          .mapNotNull(MicrozoneLookup(this))
          .firstOrNull()?.let {
            val microzoneEnabled = isMicrozoneEnabled(it)
            if (isZoneMode() && !microzoneEnabled) {
              updateCounter(it.intFkMacrozona, true)
              notifySelection(it.intFkMacrozona)
            } else {
              updateBadge(it.intIdMicrozona, true)
              notifySelection(it.intIdMicrozona)
            }
          }
      } else {
        selectPolygonAt(latLng)
      }
    } else {
      selectPolygonAt(latLng)
    }
  }

  override fun stopObserving() {
    repository.release()
  }

  /**
   * Empties the whole selection and sets `selectedCount` to 0. It then restyles zone shapes by
   * zone mode and micro shapes by micro mode.
   */
  override fun onBackPressed() {
    microzonesByZone.clear()
    recalculateSelectedCount()
    zonePolygons.forEach { polygon ->
      view.stylePolygon(polygon, isZoneMode())
    }
    microPolygons.forEach { polygon ->
      view.stylePolygon(polygon, isMicroMode())
    }
  }

  /**
   * The loading view stays up until the locality observer finishes, and load errors go to
   * `showError`. The city suggestion is fetched separately only if none was given.
   */
  override fun start() {
    view.showProgress()
    // load locations
    repository.loadLocalities(
      observer = {
        if (location.hasZones()) {
          // Each stored key is a zone id with an optional bracketed list of micro-zone ids.
          location.zones!!.forEach { zones ->
            if (zones.isNotEmpty()) {
              // split the stored key into the macro-zone id and the optional micro-zone ids
              val microzoneMatch = MicrozoneIdCodec.bracketPattern.find(zones)
              val idMacrozone: String
              val hasMicrozoneIds: Boolean
              if (microzoneMatch != null) {
                // The bracketed part is cut out, and what remains is taken as the zone id.
                idMacrozone = zones.removeRange(microzoneMatch.range)
                hasMicrozoneIds = true
              } else {
                idMacrozone = zones
                hasMicrozoneIds = false
              }
              val value = if (hasMicrozoneIds) {
                val idsMatch = MicrozoneIdCodec.microzoneIdsRegex.find(zones)
                MicrozoneIdCodec.ParsedZone(idMacrozone, idsMatch?.value?.split(","))
              } else {
                MicrozoneIdCodec.ParsedZone(idMacrozone, null)
              }
              val micros = value.microzoneListId
              if (micros != null) {
                // Unknown micro-zone ids are skipped silently, but a non-numeric id makes `toInt`
                // throw.
                micros.mapNotNull {
                  repository.microzonesById.get(it.toInt())
                }.forEach(::selectMicrozone)
              } else {
                // A key with no micro-zone list restores the whole zone.
                val index = value.idMacrozone.toInt()
                repository.zonesById.get(index)?.also {
                  disableZone(it)
                }
              }
            }
            // The count is recomputed once per key, so after the loop it reflects every restored
            // key.
            recalculateSelectedCount()
          }
        }
        redrawPolygons(shouldAnimate = true)
        view.switchToMicrozones()
        view.hideProgress()
      },
      callback = { th ->
        view.showError(th)
      }
    )
    // update suggestion
    if (suggestion == null) {
      repository.loadCity { suggestion = it }
    }
  }

  /**
   * Selects the first zone shape that the predicate accepts; a tap outside every zone does
   * nothing.
   */
  private fun selectPolygonAt(latLng: LatLng) {
    zonePolygons
      .asSequence()
      .filter(PolygonContainsPointPredicate(this, latLng))
      .firstOrNull()
      ?.also {
        updateCounter(it.getPolygonId(), true)
        notifySelection(it.getPolygonId())
      }
  }

  ///////////////////////////////////////////////////////
  //                                                   //
  //    PRIVATES METHODS                               //
  //                                                   //
  ///////////////////////////////////////////////////////

  fun disableZone(zone: Zone) {
    // Marks the zone as fully chosen by storing a copy of all its locality's micro-zones.
    microzonesByZone.put(
      zone.idMacrozona.toInt(),
      getZoneMicrozones(zone.idMacrozona.toInt())
    )
    // in micro mode also highlight the micro-polygons of the zone
    if (isMicroMode()) {
      // search current view-model
      repository
        .selectedLocalities
        .find {
          it.macrozoneSize == zone.idMacrozona.toInt()
        }
        ?.microzones
        ?.forEach { microzone ->
          microPolygons
            .filterById(microzone.intIdMicrozona)
            .takeIf { it.isNotEmpty() }
            ?.forEach { polygon ->
              view.stylePolygonSelected(polygon)
            }
        }
    }
    // highlight zone polygon
    zonePolygons
      .filterById(zone.idMacrozona.toInt())
      .takeIf { it.isNotEmpty() }
      ?.forEach { polygon ->
        view.stylePolygonSelected(polygon)
      }
  }

  /**
   * This is true when the micro-zone appears in its own zone's chosen list, and false when that
   * zone has no entry.
   */
  private fun isMicrozoneEnabled(microzone: Microzone): Boolean {
    return microzonesByZone
      .get(microzone.intFkMacrozona)
      ?.find { it.idMicrozona.toInt() == microzone.intIdMicrozona } != null
  }

  /**
   * A zone with no entry is never reported as enabled. It is enabled only when the lengths match,
   * so 3 chosen out of 3 gives true.
   */
  fun isZoneEnabled(i: Int): Boolean {
    return microzonesByZone.get(i)?.let {
      it.size == getZoneMicrozones(i).size
    } ?: false
  }

  /**
   * Flattens the selection into one set of micro-zone ids, with no zone ids included.
   */
  private fun getSelectedPolygonIds(): SparseBooleanArray {
    val ids = SparseBooleanArray()
    // search selected zones id
    microzonesByZone.forEach { _, microzones ->
      // search selected micro-zones id
      microzones.forEach { microzone ->
        ids.put(microzone.intIdMicrozona, true)
      }
    }
    return ids
  }

  private fun setMicrozonePolygonsVisible(
    microzone: Microzone,
    isSelected: Boolean,
    removeFromIndex: Boolean
  ) {
    // Removes the micro-zone by id if it is present. If that empties the zone's list, the zone key
    // goes too, so an emptied zone is not treated as chosen.
    if (removeFromIndex) {
      // pick list from macro-zones
      microzonesByZone.get(microzone.intFkMacrozona)?.also { microzones ->
        // need to remove the item from index
        val index = microzones
          .indexOfFirst { it.intIdMicrozona == microzone.intIdMicrozona }
          .takeIf { it >= 0 }
        // remove item from list
        index?.let { microzones.removeAt(it) }
        // check if list is now empty
        if (microzones.isEmpty()) {
          // if the list is empty, then
          // remove it from index
          microzonesByZone.remove(microzone.intFkMacrozona)
        }
      }
    }
    // search polygon into index
    val polygons = microPolygons.filterById(microzone.intIdMicrozona)
    // Micro-zones that were never drawn have no shapes, and only the selection changes for them.
    if (polygons.isNotEmpty()) {
      polygons.forEach { polygon ->
        view.stylePolygon(polygon, isSelected)
      }
    }
  }

  /**
   * The micro-zone enters the selection only if a selected locality matches its zone, but it is
   * drawn or highlighted either way.
   */
  private fun selectMicrozone(microzone: Microzone) {
    // add the micro-zone to the selection of its macro-zone
    repository
      .selectedLocalities
      .find {
        it.macrozone.idMacrozona.toInt() == microzone.intFkMacrozona
      }
      ?.also {
        // Takes a new list when the zone has no entry yet. The put then stores it; for an existing
        // entry, the put stores the same list again.
        val microzones = microzonesByZone
          .get(microzone.intFkMacrozona, ArrayList())
          .apply { add(microzone) }

        microzonesByZone.put(
          microzone.intFkMacrozona, microzones
        )
      }
    showMicrozonePolygons(
      microzone = microzone,
      shouldAnimate = true
    )
  }

  /**
   * Does nothing without a listener or a suggestion. Otherwise it updates `location` the same way
   * `refresh` does and shows a warning for the tapped id with the resolved city name, or an empty
   * name.
   */
  private fun notifySelection(selected: Int) {
    // notify selection if needed
    selectionListener?.also {
      if (suggestion != null) {
        if (selectedCount > 0) {
          location.assignZones(ArrayList(buildSelectionResults()))
        } else {
          location.resetToCity()
        }
        Log2.debug(TAG, "location.zones: %s", location.zones)
        val value = repository.resolveSuggestion(
          selectedCount,
          suggestion!!
        )
        it.showWarning(selected, value.fullCityName ?: "")
      }
    }
  }

  /**
   * A zone whose selection is complete is written with an empty micro-zone list, and a partial
   * zone keeps its list. For example, 4 chosen out of 4 gives an empty list, while 2 out of 4
   * keeps both.
   */
  private fun buildSelectionResults(): List<String> {
    val zones = ArrayList<ZoneModel>()
    microzonesByZone.forEach { zoneId, microzones ->
      val current = repository.selectedLocalities.find {
        // The `!!` throws if a chosen zone has no matching selected locality.
        it.macrozoneSize == zoneId
      }!!
      // keep the micro-zone list only for partially selected zones
      if (current.microzones.size != microzones.size) {
        zones.add(ZoneModel(current.macrozone, microzones))
      } else {
        zones.add(ZoneModel(current.macrozone, emptyList()))
      }
    }
    return zones.map {
      // prepare location to use on map
      MicrozoneIdCodec.buildZoneKey(it, ZoneLevel.ZoneLevelZone)
    }
  }

  companion object {

    private const val TAG = "ZonePolygonPresenter"

    // zoom level separating zone mode from micro-zone mode
    private const val ZOOM_LEVEL = 12.5f

    ///////////////////////////////////////////////////////
    //                                                   //
    //    UTILITIES METHODS                              //
    //                                                   //
    ///////////////////////////////////////////////////////

    private fun ArrayList<MapShape>.filterById(index: Int): ArrayList<MapShape> {
      // Builds a new list, so callers can loop over it while the index changes.
      return filterTo(ArrayList()) { it.getPolygonId() == index }
    }

    internal fun MapShape.getPolygonId(): Int {
      // The shape's data is expected to hold the zone or micro-zone id, and the cast throws for
      // anything else.
      return getData() as Int
    }

    /**
     * Delegates to `PolygonContainmentChecker` with the shape's points, cast unchecked to `LatLng`
     * values.
     */
    internal fun containsPoint(polygon: MapShape, latLng: LatLng): Boolean {
      return PolygonContainmentChecker.isPointInPolygon(
        latLng,
        polygon.points2 as List<LatLng>
      )
    }
  }
}
