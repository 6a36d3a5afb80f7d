/*
 * Groups polygons under one id and title, with an optional parent id.
 */
package app.map.model

data class MultiPolygonModel(
        val id: String,
        val title: String,
        val polygons: List<PolygonModel>,
        val idParent: String?)
