/*
 * A single map point given as a latitude and longitude pair.
 */
package app.calmevo.model

data class CoordinatesUiModel(
    val latitude: Double,
    val longitude: Double
)
