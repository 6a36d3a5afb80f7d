/*
 * Holds the composition local for OpusColors; reading it with no provider above throws an
 * exception.
 */
package opus

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

internal object OpusColorsProvider {
    val localOpusColors: ProvidableCompositionLocal<OpusColors> =
        staticCompositionLocalOf { throw Exception("OpusColors not provided") }
}
