package locality.model

/**
 * Type of a stored "<id>:<type>" locality entry: a city is keyed by its id, a province by its name.
 */
sealed class LocalityType {
    object City : LocalityType()
    object Province : LocalityType()
}
