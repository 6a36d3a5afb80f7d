package opus

import q0.l0_2
import androidx.compose.runtime.ProvidableCompositionLocal

internal object OpusColorsProvider {
    /**
     * Has no default, so reading it outside a provider throws.
     */
    val localOpusColors: ProvidableCompositionLocal<OpusColors> =
        l0_2.c { throw Exception("OpusColors not provided") }
}
