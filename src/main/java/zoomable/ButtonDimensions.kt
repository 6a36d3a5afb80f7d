/*
 * Shared button spacing: horizontal padding equal to appBarPadding, plus a 4 dp gap.
 */
package zoomable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ButtonDimensions {
    val ButtonPadding = PaddingValues(start = appBarPadding, end = appBarPadding)
    val SmallSpacing = 4.dp
}
