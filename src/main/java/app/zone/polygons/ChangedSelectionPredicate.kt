/*
 * Matches a zone model that has microzones, whose macrozoneSize equals index, and whose microzone
 * count differs from the held list.
 */
package app.zone.polygons

import it.mivenia.android.geo.zone.domain.model.Microzone
import zone.model.ZoneModel

internal class ChangedSelectionPredicate(
    private val index: Int,
    private val microzones: List<Microzone>
) : (ZoneModel) -> Boolean {

    override fun invoke(model: ZoneModel): Boolean {
        val models = model.microzones
        return models.isNotEmpty() && model.macrozoneSize == index && models.size != microzones.size
    }
}
