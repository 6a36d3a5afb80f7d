package app.metro.mapping

import geo.metro.CalmeVo
import app.calmevo.model.BoundingBoxUiModel
import app.calmevo.model.CalmeVoUiModel
import app.calmevo.model.CoordinatesUiModel
import j40.j_2

class MetroMapTransformer : j_2.c_2<List<CalmeVo>, List<CalmeVoUiModel>> {
    override fun c(t: j_2<List<CalmeVo>>): j_2<List<CalmeVoUiModel>> {
        // Each CalmeVo becomes one CalmeVoUiModel, in the same order.
        return j_2.of(t.map { list ->
            list.map {
                CalmeVoUiModel(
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
