/*
 * Builds a Compose screen with one or two scrollable picker lists over the same items and a
 * confirm button. ItemSelectionScreen finds the starting index from the UI state, wraps the picker
 * in a scaffold with a back toolbar and passes control to showItemSelectionDialog. That function
 * keeps a remembered index and item per list. CentralItemListenerEffect feeds it indexes from each
 * list's state: onChanged moves the shown index, and onSelected stores the item and reports both
 * choices. SpacedDivider draws two dividers separated by a gap.
 */
package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import theme.AppTheme
import zoomable.ButtonComponents.AccentButton
import zoomable.TopAppBar as Toolbar

@Composable
fun showItemSelectionDialog(
    items: List<PickerItem>,
    onItemsSelected: (firstPicker: PickerItem?, secondPicker: PickerItem?) -> Unit,
    onConfirmClick: (selectedItem: PickerItem?, selectedSubItem: PickerItem?) -> Unit,
    modifier: Modifier = Modifier,
    pickerState: PickerListState = rememberPickerListState(),
    confirmText: String = stringResource(R.string._conferma),
    isDoublePicker: Boolean = false
) {
    // remember has no key, so the labels are computed once and are not rebuilt if a later
    // recomposition passes a different items list.
    val firstPickerState = remember {
        mutableStateOf(items.map { it.label })
    }

    val coroutineScope = rememberCoroutineScope()

    val firstPickerIndex = remember { mutableIntStateOf(0) }
    // Starts at the first item, or null when items is empty.
    val selectedItem = remember { mutableStateOf(items.firstOrNull()) }
    val secondPickerIndex = remember { mutableIntStateOf(0) }
    // Also starts at the first item when only one list is shown, so the second value given to both
    // callbacks is that item unless the second list reports another index.
    val selectedSubItem = remember { mutableStateOf(items.firstOrNull()) }
    // Unlike the first list, this state is created here rather than passed in, so the second list
    // always starts at index 0.
    val secondPickerState = rememberPickerListState()

    Column(modifier = modifier) {
        Row(Modifier.weight(1f)) {
            NumericPickerList(
                firstPickerState.value,
                firstPickerIndex.intValue,
                {
                    // The index is mapped with getOrNull, so an index outside items yields null
                    // instead of throwing.
                    CentralItemListenerEffect(
                        pickerState,
                        { index ->
                            selectedItem.value = items.getOrNull(index)
                            onItemsSelected(selectedItem.value, selectedSubItem.value)
                        },
                        remember { { index: Int -> firstPickerIndex.intValue = index } }
                    )
                },
                pickerState,
                Modifier.weight(0.5f),
                Alignment.CenterVertically,
                { index -> coroutineScope.launch { pickerState.animateScrollToItem(index) } }
            )
            if (isDoublePicker) {
                // The second list shows the same labels as the first, taken from items.
                NumericPickerList(
                    firstPickerState.value,
                    secondPickerIndex.intValue,
                    {
                        CentralItemListenerEffect(
                            secondPickerState,
                            { index ->
                                selectedSubItem.value = items.getOrNull(index)
                                onItemsSelected(selectedItem.value, selectedSubItem.value)
                            },
                            remember { { index: Int -> secondPickerIndex.intValue = index } }
                        )
                    },
                    secondPickerState,
                    Modifier.weight(0.5f),
                    Alignment.CenterVertically,
                    { index -> coroutineScope.launch { secondPickerState.animateScrollToItem(index) } }
                )
            }
        }

        AccentButton(
            onClick = {
                onConfirmClick(selectedItem.value, selectedSubItem.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // Uppercased here, so a custom confirmButtonText from ItemSelectionScreen is shown in
            // capitals too.
            Text(confirmText.uppercase())
        }
    }
}

@Composable
fun ItemSelectionScreen(
    uiState: PickerUiState,
    isDoublePicker: Boolean,
    onItemsSelected: (PickerItem?, PickerItem?) -> Unit,
    onConfirmClick: (PickerItem?, PickerItem?) -> Unit,
    onBackPressed: () -> Unit
) {
    // Example: items with ids a, b, c and an initial item with id c give index 2; an id that is
    // not present makes indexOfFirst return -1, which is raised to 0.
    val initialIndex = if (uiState.firstPickerState.initialItem != null) {
        uiState.firstPickerState.items.indexOfFirst { it.id == uiState.firstPickerState.initialItem?.id }
            .coerceAtLeast(0)
    } else {
        0
    }
    val pickerState = rememberPickerListState(initialIndex = initialIndex)
    val confirmText = uiState.confirmButtonText ?: stringResource(R.string._conferma).uppercase()
    // The isDoublePicker parameter only decides whether onItemsSelected gets the second value; the
    // number of lists shown comes from uiState.isDoublePicker, and onConfirmClick always receives
    // both values unfiltered.
    Scaffold(
        topBar = {
            Toolbar(
                title = { Text(text = uiState.title) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                containerColor = AppTheme.colors.surface.value as Color,
                contentColor = AppTheme.colors.text.value as Color
            )
        }
    ) { innerPadding ->
        showItemSelectionDialog(
            items = uiState.firstPickerState.items,
            onItemsSelected = { first, second ->
                onItemsSelected(first, if (isDoublePicker) second else null)
            },
            onConfirmClick = onConfirmClick,
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(AppTheme.colors.surface.value as Color),
            pickerState = pickerState,
            confirmText = confirmText,
            isDoublePicker = uiState.isDoublePicker
        )
    }
}

@Composable
fun CentralItemListenerEffect(
    listState: PickerListState,
    onSelected: (index: Int) -> Unit,
    onChanged: (index: Int) -> Unit
) {
    // The key is a constant, so the collector starts once when the effect enters composition, is
    // not restarted when listState or the callbacks change, and is cancelled when the effect
    // leaves composition.
    LaunchedEffect("CentralItemListener") {
        // collect receives the effect's own coroutine scope, so collection stops together with the
        // effect.
        picker.CentralItemCollector(
            listState = listState,
            onChanged = onChanged,
            onSelected = { index ->
                onSelected(index)
            }
        ).collect(this)
    }
}

@Composable
fun SpacedDivider(space: Dp, modifier: Modifier = Modifier) {
    // Stacks a divider, a spacer of height space and a second divider.
    Column(modifier = modifier) {
        Divider()
        Spacer(Modifier.height(space))
        Divider()
    }
}
