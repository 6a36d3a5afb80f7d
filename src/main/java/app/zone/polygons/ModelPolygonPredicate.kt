/*
 * Tests whether any zone in the presenter's repository has an id matching the model's
 * macrozoneSize.
 */
package app.zone.polygons

import zone.model.ZoneModel

internal class ModelPolygonPredicate(
    private val presenter: ZonePolygonPresenter
) : (ZoneModel) -> Boolean {

    override fun invoke(model: ZoneModel): Boolean {
        return presenter.repository.zones.asSequence()
            .any(
                PolygonIdPredicate(model)
            )
    }
}
