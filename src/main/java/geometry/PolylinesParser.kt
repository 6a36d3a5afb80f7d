/*
 * Contract for turning a JSON string into metro multi-polyline models.
 */
package geometry

import metro.polyline.MultiPolylineModel

interface PolylinesParser {
    fun parse(jsonString: String): List<MultiPolylineModel>
}
