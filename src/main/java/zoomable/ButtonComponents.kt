package zoomable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import c0.f1_2
import f0.w0_2
import app.di.m0_2
import n0.p2_2
import n0.p_2
import n0.q_2
import n0.s_2
import n0.v4_2
import opus.localOpusColors
import opus.localOpusShapes
import opus.localOpusTypography

object ButtonComponents {

    @Composable
    fun Button(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: (@Composable (w0_2.() -> Unit)),
    ) {
        val colors =
            q_2
                .a(
                    f1_2.k(currentComposer).b.value,
                    f1_2.k(currentComposer).h.value,
                    m0_2.c(f1_2.k(currentComposer).b.value.b(0.12f), f1_2.k(currentComposer).b.value),
                    f1_2.k(currentComposer).b.value.b(c2.q_2.f()),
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
            q_2
                .a(
                    f1_2.k(currentComposer).d.value,
                    f1_2.k(currentComposer).a(),
                    m0_2.c(f1_2.k(currentComposer).a().b(0.12f), f1_2.k(currentComposer).a()),
                    f1_2.k(currentComposer).a().b(c2.q_2.f()),
                ),
        content: (@Composable (w0_2.() -> Unit)),
    ) {
        // Shapes come from the current theme, so they change with the composition local.
        val shapes = localOpusShapes.current

        s_2.a(
            onClick,
            modifier.defaultMinSize(minWidth = 88.dp, minHeight = 48.dp),
            enabled,
            elevation = q_2.b(0.dp),
            shape = shapes.borderRadiusSmall,
            colors = colors,
        ) {
            val typography = localOpusTypography.current
            v4_2.a(typography.button) { content() }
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
        // There is no enabled flag here, so clicks still reach onClick while loading.
        Button(
            onClick = onClick,
            modifier = modifier.height(48.dp),
        ) {
            // When loading, the content is not composed at all, and the indicator replaces it.
            if (!loading) {
                content()
            } else {
                // Fills the content area so the indicator is placed within the whole button
                // instead of being sized to itself.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = b1.a_2.a_3.c,
                ) {
                    p2_2.a(
                        Modifier.size(16.dp),
                        localOpusColors.current.progressIndicator.value,
                        2.dp,
                    )
                }
            }
        }
    }
}
