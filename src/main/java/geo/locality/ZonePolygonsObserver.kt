/*
 * Copies zone results emitted as maps into the shared LocalityZoneController. Key 0 replaces the
 * zones, key 1 replaces the selected localities and indexes their macrozones and microzones, and
 * key 2 replaces the microzone polygons. Errors are logged and forwarded, and completion runs the
 * supplied callback.
 */
package geo.locality

import app.map.model.MultiPolygonModel
import zone.model.ZoneModel
import it.mivenia.android.geo.zone.domain.model.Microzone
import logging.Log2
import reactive.BaseSubscriber

internal class ZonePolygonsObserver(
    private val state: LocalityZoneController,
    private val onComplete: () -> Unit,
    private val onErrorCallback: (Throwable) -> Unit
) : BaseSubscriber<Any>() {

    override fun onNext(item: Any) {
        val zoneResults = item as Map<Int?, Any?>
        for (entry in zoneResults.entries) {
            // A null key throws from !! and aborts the rest of this emission.
            val key = entry.key!!
            // Entries without a value are skipped; an unknown key stops the processing
            val value = entry.value ?: continue
            // Entries are handled in the map's iteration order. For example, with keys in order 0,
            // 5, 2, only zones are updated before the break.
            when (key) {
                0 -> {
                    val macrozones = value as List<Nothing>
                    state.zones.apply {
                        clear()
                        addAll(macrozones)
                    }
                }
                1 -> {
                    val localities = value as List<ZoneModel>
                    // The lists are cleared and refilled, so each emission replaces them.
                    // zonesById and microzonesById are only appended to here, so entries from
                    // earlier emissions remain.
                    state.selectedLocalities.apply {
                        clear()
                        addAll(localities)
                    }
                    state.selectedLocalities.forEach { locality ->
                        state.zonesById.append(locality.macrozoneSize, locality.macrozone)
                        if (locality.microzones.isNotEmpty()) {
                            locality.microzones.forEach {
                                state.microzonesById.append(it.intIdMicrozona, it)
                            }
                        }
                    }
                }
                2 -> {
                    val microzones = value as List<MultiPolygonModel>
                    state.microzones.apply {
                        clear()
                        addAll(microzones)
                    }
                }
                else -> break
            }
        }
    }

    override fun onError(e: Throwable) {
        Log2.warning("ZonePolygonManager", e.message)
        onErrorCallback(e)
    }

    /**
     * Runs the completion callback and returns Unit.
     */
    override fun onComplete() = Unit.also { onComplete.invoke() }

}
