package opus

import q0.l0_2
import q0.n3_2

internal object OpusColorsProvider {
    /**
     * Has no default, so reading it outside a provider throws.
     */
    val localOpusColors: n3_2<OpusColors> =
        l0_2.c { throw Exception("OpusColors not provided") }
}
