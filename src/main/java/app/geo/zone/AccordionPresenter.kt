/*
 * Presenter contract for the zone accordion: it supplies the current groups, handles group and
 * zone taps, and receives zone models to show.
 */
package app.geo.zone

import app.filters.Child
import app.filters.Group as Group2
import map.view.MapView2
import zone.model.ZoneModel

interface AccordionPresenter : MapView2 {
    fun getGroups(): List<Group2>
    fun start2()
    fun onZoneSelected(child: Child)
    fun onGroupSelected(group: Group2)
    fun showItems(items: List<ZoneModel>)
}
