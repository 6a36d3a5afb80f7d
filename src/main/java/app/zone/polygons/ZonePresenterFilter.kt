/*
 * Keeps zone models that have no microzones and whose macrozoneSize the presenter reports as
 * enabled.
 */
package app.zone.polygons

import zone.model.ZoneModel

internal class ZonePresenterFilter(
    private val presenter: ZonePolygonPresenter
) : (ZoneModel) -> Boolean {

    override fun invoke(model: ZoneModel): Boolean {
        return model.microzones.isEmpty() && presenter.isZoneEnabled(model.macrozoneSize)
    }
}
