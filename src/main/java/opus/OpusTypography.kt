/*
 * Twelve named TextStyle slots in one data class; opusTheme provides it and uses body as the
 * default text style.
 */
package opus

import androidx.compose.ui.text.TextStyle as b0_2

data class OpusTypography(
    val title1: b0_2,
    val title2: b0_2,
    val headline: b0_2,
    val body: b0_2,
    val bodyStrong: b0_2,
    val subHead: b0_2,
    val subHeadStrong: b0_2,
    val footnote: b0_2,
    val footnoteStrong: b0_2,
    val button: b0_2,
    val caption1: b0_2,
    val caption1Strong: b0_2,
)
