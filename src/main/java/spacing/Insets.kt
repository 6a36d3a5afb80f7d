package spacing

/**
 * Padding of a search row, in pixels, on its four sides.
 */
data class Insets(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
