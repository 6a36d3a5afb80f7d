/*
 * Converts a list of MetroCity domain objects into MetroCityUiModel objects and wraps the result
 * again with j_2.of. Each city's id, name and icon URL are copied as they are. Its icon position
 * and both bounding-box corners are rebuilt as CoordinatesUiModel latitude and longitude pairs.
 */
package app.metro.mapping

import geo.metro.MetroCity
import app.calmevo.model.BoundingBoxUiModel
import app.calmevo.model.MetroCityUiModel
import app.calmevo.model.CoordinatesUiModel
import j40.j_2

class MetroMapTransformer : j_2.c_2<List<MetroCity>, List<MetroCityUiModel>> {
    override fun c(t: j_2<List<MetroCity>>): j_2<List<MetroCityUiModel>> {
        // Each MetroCity becomes one MetroCityUiModel, in the same order.
        return j_2.of(t.map { list ->
            list.map {
                // Values carry over unchanged and only the types change; the upper-right and
                // bottom-left corners keep their roles.
                MetroCityUiModel(
                    municipalityId = it.municipalityId,
                    name = it.name,
                    iconUrl = it.iconUrl,
                    iconPosition = CoordinatesUiModel(
                        latitude = it.iconPosition.latitude,
                        longitude = it.iconPosition.longitude
                    ),
                    boundingBox = BoundingBoxUiModel(
                        upperRight = it.boundingBox.upperRight.let { coord ->
                            CoordinatesUiModel(coord.latitude, coord.longitude)
                        },
                        bottomLeft = it.boundingBox.bottomLeft.let { coord ->
                            CoordinatesUiModel(coord.latitude, coord.longitude)
                        }
                    )
                )
            }
        })
    }
}
