/*
 * Fixed spacing and radius numbers, plus the OpusShapes composition local, which throws if it is
 * read without a provider.
 */
package opus

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

internal object OpusShapeDefaults {
    val spacingSmall = 4.0f
    val spacingMedium = 8.0f
    val spacingLarge = 16.0f
    val radiusFull = 100.0f
    val localOpusShapes: ProvidableCompositionLocal<OpusShapes> =
        staticCompositionLocalOf { throw Exception("OpusShapes not provided") }
}
