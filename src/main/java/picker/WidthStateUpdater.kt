package picker

import q0.q1_2
import q2.c_2
import q2.e_2
import s1.q_2

/**
 * Stores in [widthState] one eleventh of the measured height, converted with [density].
 */
class WidthStateUpdater(
    private val density: c_2,
    private val widthState: q1_2<e_2>
) : Function1<q_2, Unit> {
    /**
     * Example: a measured height of 440 gives 40 before conversion; integer division drops any
     * remainder.
     */
    override fun invoke(size: q_2) {
        // The lower 32 bits of the packed size hold the height
        val columnWidth = (size.a() and 0xffffffffL).toInt() / 11

        val columnWidthDp = density.f0(columnWidth)

        widthState.value = columnWidthDp
    }
}
