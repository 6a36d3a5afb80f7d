package opus

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.di.k0_2

import m0.i0_2
import m0.j0_2

import n0.e2_2
import n0.v4_2
import n0.w_2

import q0.l0_2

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
    l0_2.a(
        OpusColorsProvider.localOpusColors.b(colors),
        OpusShapeDefaults.localOpusShapes.b(spec.getShapes()),
        OpusTypographyTokens.localOpusTypography.b(spec.getTypography()),
    ) {
        v4_2.a(spec.getTypography().body) {
            val color = k0_2.f
            // All twelve color slots of w_2 get the same k0_2.f, and the last flag is true.
            e2_2.a(w_2(color, color, color, color, color, color, color, color, color, color, color, color, true)) {
                // remember has no keys, so a later change to colors does not update the selection
                // colors.
                val selectionColors = remember {
                    // The first value is the accent itself; the second is the accent passed to
                    // k0_2.b with 0.4f.
                    i0_2(colors.getAccent(), k0_2.b(colors.getAccent(), 0.4f))
                }
                // The selection colors are provided innermost, so content sees them.
                l0_2.a(j0_2.a_7.b(selectionColors)) {
                    content()
                }
            }
        }
    }
}
