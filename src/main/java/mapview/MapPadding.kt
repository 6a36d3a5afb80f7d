package mapview

import app.map2.MapController
import app.map2.MapUtils

/** Animates the map's bottom padding from start to end, the reverse of the expand animation. */
fun applyMapPadding(map: MapController, start: Int, end: Int) = MapUtils.animateValue(map, start, end)
