/*
 * Builds themed Material buttons in layers. AccentButton calls Button, which derives colors from
 * the accent color and passes them to BaseButton. BaseButton adds the shared minimum size, small
 * shape, flat elevation and button text style before calling the Material Button. Colors, shapes
 * and typography are read from the opus composition locals each time these functions compose.
 */
package zoomable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope as w0_2
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors as p_2
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import opus.OpusColorsProvider.localOpusColors
import opus.OpusShapeDefaults.localOpusShapes
import opus.OpusTypographyTokens.localOpusTypography

object ButtonComponents {

    @Composable
    fun Button(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: (@Composable (w0_2.() -> Unit)),
    ) {
        val accent = localOpusColors.current.accent.value as Color
        // Arguments follow buttonColors' order: background, content, disabled background and
        // disabled content. The progress-indicator color is used as the content color.
        val colors =
            ButtonDefaults
                .buttonColors(
                    accent,
                    localOpusColors.current.progressIndicator.value as Color,
                    accent.copy(alpha = 0.12f).compositeOver(accent),
                    accent.copy(alpha = ContentAlpha.disabled),
                )

        BaseButton(
            onClick,
            modifier,
            enabled,
            colors,
            content,
        )
    }

    // Themed button with a minimum touch size, the theme's small shape and no elevation
    @Composable
    fun BaseButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: p_2 =
            ButtonDefaults
                .buttonColors(
                    MaterialTheme.colors.secondaryVariant,
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.primary.copy(alpha = 0.12f).compositeOver(MaterialTheme.colors.primary),
                    MaterialTheme.colors.primary.copy(alpha = ContentAlpha.disabled),
                ),
        content: (@Composable (w0_2.() -> Unit)),
    ) {
        val shapes = localOpusShapes.current

        // This call resolves to the Material Button, because the member Button has no elevation,
        // shape or colors parameters. defaultMinSize sits after the caller's modifier and applies
        // only where incoming constraints set no minimum, giving 88 by 48 dp otherwise. Only the
        // resting elevation is set to 0; pressed and other states keep the library defaults.
        Button(
            onClick,
            modifier.defaultMinSize(minWidth = 88.dp, minHeight = 48.dp),
            enabled,
            elevation = ButtonDefaults.elevation(0.dp),
            shape = shapes.borderRadiusSmall,
            colors = colors,
        ) {
            val typography = localOpusTypography.current
            // Merges the theme's button style into the current text style, so Text inside content
            // picks it up without setting a style itself.
            ProvideTextStyle(typography.button) { content() }
        }
    }

    // Shows a small progress indicator instead of the content while loading
    @Composable
    fun AccentButton(
        onClick: () -> Unit,
        loading: Boolean = false,
        modifier: Modifier = Modifier,
        content: (@Composable (w0_2.() -> Unit)),
    ) {
        // This call resolves to this object's accent-colored Button, since members of the
        // enclosing object take precedence over the imported Material Button. The height is fixed
        // at 48 dp.
        Button(
            onClick = onClick,
            modifier = modifier.height(48.dp),
        ) {
            // While loading, the content is not composed at all. The button stays enabled, so
            // onClick can still fire.
            if (!loading) {
                content()
            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Draws an indeterminate spinner, 16 dp across with a 2 dp stroke, centred in
                    // the button.
                    CircularProgressIndicator(
                        Modifier.size(16.dp),
                        localOpusColors.current.progressIndicator.value as Color,
                        2.dp,
                    )
                }
            }
        }
    }
}
