/*
 * Builds a top app bar in two layers. AppBar supplies a Surface with color, shape and elevation,
 * sets medium content alpha, and stacks a padded, fixed-height row above an extra column slot.
 * TopAppBar fills that row with a leading spacer or navigation icon, then a weighted title, then
 * end-aligned actions, each with its own alpha or text style. It passes scrollBehavior into the
 * slot below the row. The leading widths are fixed totals minus appBarPadding.
 */
package zoomable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.AppBarDefaults
import opus.OpusColorsProvider.localOpusColors
import opus.OpusTypographyTokens.localOpusTypography

/**
 * Height of the title row only; the actions column below it is extra and can make the whole
 * surface taller.
 */
val AppBarHeight = 56.dp

/* Surface-backed bar: a row built from [title], followed by [actions] in a column below it. */
@Composable
fun AppBar(
    containerColor: Color,
    contentColor: Color,
    tonalElevation: Dp,
    contentPadding: PaddingValues,
    shape: Shape,
    modifier: Modifier = Modifier,
    title: @Composable RowScope.() -> Unit,
    actions: @Composable ColumnScope.() -> Unit = {},
) {
    // Surface draws the background, clips to shape, applies elevation and provides contentColor to
    // everything inside it.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        elevation = tonalElevation,
    ) {
        // Medium alpha is the default for all bar content; TitleContent and the navigation icon
        // raise it back to high.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Column {
                // The row is padded by contentPadding and held at AppBarHeight, with its children
                // centered vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(contentPadding)
                        .height(AppBarHeight),
                    verticalAlignment = Alignment.CenterVertically,
                    content = title,
                )
                // Composed after the row inside the Column, so this slot appears below the title
                // row rather than beside it.
                actions()
            }
        }
    }
}

/**
 * Top app bar with an optional navigation icon, a weighted title slot and a row of actions.
 * Colors default to the app's color tokens; [scrollBehavior] is composed below the bar row.
 */
@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = localOpusColors.current.primary.value as Color,
    contentColor: Color = localOpusColors.current.textSecondary.value as Color,
    tonalElevation: Dp = AppBarDefaults.TopAppBarElevation,
    scrollBehavior: @Composable ColumnScope.() -> Unit = {},
) {
    // Each TopAppBar uses a rectangle shape and the default content padding, and tags the modifier
    // so tests can find the bar.
    AppBar(
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        contentPadding = AppBarDefaults.ContentPadding,
        shape = RectangleShape,
        modifier = modifier.testTag("top_app_bar"),
        title = {
            // Space reserved before the title; wider when a navigation icon is shown
            if (navigationIcon == null) {
                // Without an icon only a spacer is shown: 16 dp minus appBarPadding (4 dp) gives
                // 12 dp.
                Spacer(modifier = Modifier.width(16.dp - appBarPadding))
            } else {
                // The icon sits in a full-height row of 72 - 4 = 68 dp, so the title starts at the
                // same offset for any icon that fits.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(72.dp - appBarPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Overrides the bar's medium alpha so the icon draws at high alpha.
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                        content = navigationIcon,
                    )
                }
            }

            // Title fills the remaining width
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f, fill = true),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Title text uses title1 from the typography tokens with letter spacing set to 0.1
                // sp; TitleContent then raises alpha to high.
                ProvideTextStyle(value = localOpusTypography.current.title1.copy(letterSpacing = 0.1.sp)) {
                    TitleContent(title)
                }
            }

            // Actions aligned to the end
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // Actions keep medium alpha and are packed to the end; because the title row takes
                // all weighted space, they get only their own measured width.
                ActionsContent(actions)
            }
        },
        actions = scrollBehavior,
    )
}

/**
 * Subtracted from the fixed leading widths above and read while TopAppBar composes.
 */
val appBarPadding = 4.dp
