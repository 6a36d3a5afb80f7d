/*
 * Computes an end offset inside a BoxWithConstraints. Start gives the full maxWidth.
 * CenterHorizontally gives half of maxWidth minus half the current item width, so 300dp and 100dp
 * give 100dp. Any other alignment throws.
 */
package picker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

internal class EndAlignedOffset(
    private val alignment: Alignment.Horizontal,
    private val containerWidth: androidx.compose.foundation.layout.BoxWithConstraintsScope,
    private val itemWidth: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return when(alignment) {
            Alignment.Start -> containerWidth.maxWidth
            Alignment.CenterHorizontally -> containerWidth.maxWidth / 2f - itemWidth.value / 2f
            else -> throw Exception("Unsupported alignment")
        }
    }
}
