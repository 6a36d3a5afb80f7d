package picker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates as q_2
import androidx.compose.ui.unit.Density as c_2
import androidx.compose.ui.unit.Dp as e_2

/**
 * Stores in [widthState] one eleventh of the measured height, converted with [density].
 */
class WidthStateUpdater(
    private val density: c_2,
    private val widthState: MutableState<e_2>
) : Function1<q_2, Unit> {
    /**
     * Example: a measured height of 440 gives 40 before conversion; integer division drops any
     * remainder.
     */
    override fun invoke(size: q_2) {
        // The lower 32 bits of the packed size hold the height
        val columnWidth = size.size.height / 11

        val columnWidthDp = with(density) { columnWidth.toDp() }

        widthState.value = columnWidthDp
    }
}
