/*
 * Immutable record grouping several polylines under one id, fkMetro, name and color.
 */
package metro.polyline

data class MultiPolylineModel(
    val id: String,
    val fkMetro: String,
    val name: String,
    val color: String,
    val polylines: List<PolylineModel>,
)
