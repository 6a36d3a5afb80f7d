/*
 * Contract supplying light and dark colors, shapes and typography to opusTheme.
 */
package opus

interface OpusTheme {
    fun getColors(): OpusColors
    fun getDarkColors(): OpusColors
    fun getShapes(): OpusShapes
    fun getTypography(): OpusTypography
}
