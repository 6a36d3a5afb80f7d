/*
 * Geographic rectangle described by its upper-right and bottom-left corners.
 */
package app.calmevo.model

data class BoundingBoxUiModel(
    val upperRight: CoordinatesUiModel,
    val bottomLeft: CoordinatesUiModel
)
