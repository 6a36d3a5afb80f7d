package route

/**
 * Transportation of a reachable-area request: [mode] is the API's transportation value and [speed]
 * goes as its simplify value (none).
 */
enum class RouteListener(val mode: String, val speed: Float?) {
    CAR("car", null),
    BIKE("bike", null),
    FOOT("foot", null),
}
