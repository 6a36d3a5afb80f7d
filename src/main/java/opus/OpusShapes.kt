/*
 * Groups five RoundedCornerShape values into one data class with value equality.
 */
package opus

import androidx.compose.foundation.shape.RoundedCornerShape as f_2

data class OpusShapes(
    val sharp: f_2,
    val borderRadiusSmall: f_2,
    val borderRadiusMedium: f_2,
    val borderRadiusLarge: f_2,
    val borderRadiusRounded: f_2,
)
