/*
 * Turns a zone model's microzone list into a lazy sequence of its microzones.
 */
package app.zone.polygons

import it.mivenia.android.geo.zone.domain.model.Microzone
import zone.model.ZoneModel

internal object ModelMicrozonesMapper : (ZoneModel) -> Sequence<Microzone> {

    override fun invoke(model: ZoneModel): Sequence<Microzone> {
        return model.microzones.asSequence()
    }
}
