package theme

import androidx.compose.runtime.Composable
import opus.OpusColors
import opus.OpusColorsProvider
import opus.OpusTheme
import opus.OpusTypography
import opus.OpusTypographyTokens

/** The app's theme: [ThemeProvider]'s sets, and the colors and typography that opusTheme provides. */
object AppTheme : OpusTheme by ThemeProvider {
    val colors: OpusColors
        @Composable get() = OpusColorsProvider.localOpusColors.current

    val typography: OpusTypography
        @Composable get() = OpusTypographyTokens.localOpusTypography.current
}
