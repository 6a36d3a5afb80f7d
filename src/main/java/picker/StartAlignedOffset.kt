/*
 * Computes a start offset inside a BoxWithConstraints. Start gives 0dp. CenterHorizontally gives
 * half of maxWidth minus half the current item width, so 300dp and 100dp give 100dp. Any other
 * alignment throws.
 */
package picker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

internal class StartAlignedOffset(
    private val alignment: Alignment.Horizontal,
    private val containerWidth: androidx.compose.foundation.layout.BoxWithConstraintsScope,
    private val itemWidth: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return when(alignment) {
            Alignment.Start -> Dp(0f)
            Alignment.CenterHorizontally -> containerWidth.maxWidth / 2f - itemWidth.value / 2f
            else -> throw Exception("Unsupported alignment")
        }
    }
}
