/*
 * Display data for a city: id, name, icon and bounding box.
 */
package app.calmevo.model

data class MetroCityUiModel(
    val municipalityId: String,
    val name: String,
    val iconUrl: String,
    val iconPosition: CoordinatesUiModel,
    val boundingBox: BoundingBoxUiModel
)
