package opus

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.platform.LocalConfiguration

@Composable
internal fun opusTheme(
    spec: OpusTheme,
    // Follows the system night mode unless given explicitly
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    // The dark flag picks which of the two color sets is provided below.
    val colors = if (darkTheme) spec.getDarkColors() else spec.getColors()
    // Colors, shapes and typography are provided first, so every nested call can read them.
    CompositionLocalProvider(
        OpusColorsProvider.localOpusColors provides colors,
        OpusShapeDefaults.localOpusShapes provides spec.getShapes(),
        OpusTypographyTokens.localOpusTypography provides spec.getTypography(),
    ) {
        ProvideTextStyle(spec.getTypography().body) {
            val color = Color.Unspecified
            // All twelve color slots of the material colors get the same unspecified color, and
            // the last flag (isLight) is true.
            MaterialTheme(Colors(color, color, color, color, color, color, color, color, color, color, color, color, true)) {
                // remember is keyed on colors, so a later change to colors updates the selection
                // colors.
                val selectionColors = remember(colors) {
                    // The first value is the accent itself; the second is the accent at 0.4 alpha.
                    TextSelectionColors(Color(colors.getAccent().toULong()), Color(colors.getAccent().toULong()).copy(alpha = 0.4f))
                }
                // The selection colors are provided innermost, so content sees them.
                CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                    content()
                }
            }
        }
    }
}
