/*
 * Renders a list of strings as a snapping vertical picker. Each row is sized to the list's
 * measured height, and paddings derived from that height place the selected row according to
 * verticalAlignment. Taps are reported through onSelectedIndexChange; the selection itself is not
 * changed here. PickerTitle draws one centred row whose colour marks the selected entry.
 * PickerScreen holds shared MutableStates for enabling, selection and index, builds a click
 * handler and a selection handler from them on each composition, and attaches both to the list
 * state's first-visible-item observer.
 */
package picker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import picker.PickerItem as PickerElement
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NumericPickerList(
    items: List<String>,
    selectedIndex: Int,
    itemListener: @Composable () -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onSelectedIndexChange: (Int) -> Unit = {},
    selectionOverlay: @Composable (Dp) -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val density = LocalDensity.current
        // Taken from the list's measured height; the space the list fills until the first
        // onSizeChanged, so no first pass with rows of no height moves the list to its last row.
        val itemHeight = remember { mutableStateOf(maxHeight) }

        // Paddings that place the selected item according to verticalAlignment
        val topPadding = remember {
            derivedStateOf {
                when (verticalAlignment) {
                    Alignment.Top -> 0.dp
                    Alignment.Bottom -> (maxHeight - itemHeight.value).coerceAtLeast(0.dp)
                    else -> ((maxHeight - itemHeight.value) / 2).coerceAtLeast(0.dp)
                }
            }
        }
        // Mirrors topPadding so that the two sum to the free space: with Top, 300.dp and 240.dp,
        // top is 0.dp and bottom is 60.dp.
        val bottomPadding = remember {
            derivedStateOf {
                when (verticalAlignment) {
                    Alignment.Top -> (maxHeight - itemHeight.value).coerceAtLeast(0.dp)
                    Alignment.Bottom -> 0.dp
                    else -> ((maxHeight - itemHeight.value) / 2).coerceAtLeast(0.dp)
                }
            }
        }

        // Rebuilt only for a new listState; flings then settle on the item edges this provider
        // reports.
        val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState) }
        // Converts the list's pixel height to dp and stores it, which recomposes the rows and the
        // paddings; the lambda is rebuilt when density changes.
        val onListSizeChanged: (IntSize) -> Unit = remember(density) {
            { size -> itemHeight.value = with(density) { size.height.toDp() } }
        }
        val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

        LazyColumn(
            modifier = Modifier.fillMaxSize().onSizeChanged(onListSizeChanged),
            state = listState,
            contentPadding = PaddingValues(top = topPadding.value, bottom = bottomPadding.value),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            // Only the row at selectedIndex is drawn as enabled, and a tap passes that row's own
            // index up.
            itemsIndexed(items) { index, item ->
                PickerTitle(
                    text = item,
                    enabled = index == selectedIndex,
                    onClick = { onSelectedIndexChange(index) },
                    modifier = Modifier.height(itemHeight.value)
                )
            }
        }

        // Drawn after the list so it sits above it, sized with the current row height.
        selectionOverlay(itemHeight.value)
    }
    // Composed after the box in the caller's layout, not inside the picker's box.
    itemListener()
}

/**
 * Displays a picker dropdown title
 *
 * @param text The text to be displayed
 */
@Composable
fun PickerTitle(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // No press indication is shown, and the interaction source is kept across recompositions of
    // this row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        val textStyle = AppTheme.typography.body
        Text(
            text = text,
            color = if (enabled) {
                // The selected row uses the theme's primary colour; all other rows use
                // textSecondary.
                AppTheme.colors.primary.value as Color
            } else {
                AppTheme.colors.textSecondary.value as Color
            },
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * Holds the picker's shared states, and each invoke passes them to the handlers it builds.
 */
class PickerScreen(
    private val listState: LazyListState,
    private val enabledState: MutableState<Boolean>,
    private val items: List<PickerElement>,
    private val onDismiss: () -> Unit,
    private val selectedIndexState: MutableState<Int>,
    private val selectedItemState: MutableState<PickerElement?>,
    private val selectedKeyState: MutableState<String>,
    private val indexState: MutableIntState
) {
    @Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Skips the whole group when the changed mask allows it and the composer is skipping, so
        // no handlers are rebuilt.
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The tap handler gets onDismiss as its click callback.
            val itemClickHandler = ItemClickHandler(
                enabledState = enabledState,
                items = items,
                onItemClick = onDismiss,
            )

            val selectionHandler = SelectionHandler(
                enabledState = enabledState,
                selectedIndexState = selectedIndexState,
                items = items,
                selectedItemState = selectedItemState,
                selectedKeyState = selectedKeyState,
                indexState = indexState
            )

            // Both handlers share enabledState and items; the click handler serves the first
            // visible item and the selection handler the last.
            listState.ObserveFirstVisibleItem(
                onFirstVisible = itemClickHandler,
                onLastVisible = selectionHandler
            )
        }
    }
}
