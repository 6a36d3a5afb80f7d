package app.map2

/**
 * Map styles applyStyle knows, each backed by a raw style resource.
 */
enum class MapStyle {
    DARK_MODE,
    DARK_NO_TRANSIT_MODE,
    NO_TRANSIT_MODE,
}
