/*
 * Shows a full-screen range picker with a min column, an optional max column and numeric text
 * fields in the top bar. Each side keeps its own group of states (labels, selected item, index,
 * field text and a manually-edited flag), shared by its list, its field and the confirm button.
 * Scrolling a list updates the selection and the field text. Finishing a text entry sets the flag,
 * scrolls to the nearest matching label and replaces the selection. Any interaction with a list
 * clears the flag again, so scroll-driven selection resumes.
 */
package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.i5_2
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import picker.PickerItem
import androidx.compose.ui.graphics.Color
import opus.OpusColorsProvider.localOpusColors as LocalOpusColors
import zoomable.ButtonComponents
import zoomable.TopAppBar

/**
 * Schermata fullscreen per scegliere un intervallo min/max tramite colonne di picker
 * e campi di testo numerici.
 */
@Suppress("LongParameterList")
@Composable
fun NumericPickerScreen(
    title: String,
    onClose: () -> Unit,
    firstList: List<PickerItem>,
    secondList: List<PickerItem>,
    firstSelected: PickerItem?,
    secondSelected: PickerItem?,
    onItemsSelected: (PickerItem, PickerItem) -> Unit,
    onConfirmClick: (PickerItem, PickerItem) -> Unit,
    confirmLabel: String = stringResource(R.string._conferma),
    enabled: Boolean = false,
    showMax: Boolean = false,
    timeoutMs: Long? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt only when firstList changes; these labels are the search space for
    // ScrollToNearestValue.
    val minLabels = remember(firstList) { mutableStateOf(firstList.map { it.label }) }
    // Starts at firstSelected, or at the first item when it is null, so firstList must then be
    // non-empty or first() throws; remember has no key, so later changes to firstSelected are
    // ignored.
    val minIsInMin = remember { mutableStateOf(firstSelected ?: firstList.first()) }
    // Starting index, 0 when nothing is preselected; it is also the list's initial scroll
    // position.
    val selectedInMinIntegers = remember { mutableIntStateOf(firstSelected?.let { i5_2.a(it.value, firstList) } ?: 0) }
    // Text of the Min field, seeded with the selected item's label and replaced on every
    // keystroke.
    val minIsNotInMin = remember { mutableStateOf(minIsInMin.value.label) }
    // Manually-edited flag, true only when a non-null firstSelected has no value match in
    // firstList; while true, scrolling does not change the selection.
    val minObscured = remember { mutableStateOf(firstList.isNotInList(firstSelected)) }
    val listMinState = rememberLazyListState(selectedInMinIntegers.intValue)

    // The max side mirrors the min state, with the same non-empty rule for secondList; it is built
    // and passed to the callbacks even when showMax hides the max column and field.
    val maxLabels = remember(secondList) { mutableStateOf(secondList.map { it.label }) }
    val maxIsInMax = remember { mutableStateOf(secondSelected ?: secondList.first()) }
    val selectedInMaxIntegers = remember { mutableIntStateOf(secondSelected?.let { i5_2.a(it.value, secondList) } ?: 0) }
    val maxIsNotInMax = remember { mutableStateOf(maxIsInMax.value.label) }
    val maxObscured = remember { mutableStateOf(secondList.isNotInList(secondSelected)) }
    val listMaxState = rememberLazyListState(selectedInMaxIntegers.intValue)

    // Starts collectors so that any interaction with either list clears that side's flag.
    listMinState.ObserveAndUnsetManuallyEditedFlag(minObscured)
    listMaxState.ObserveAndUnsetManuallyEditedFlag(maxObscured)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = { CloseIconButton(onClose) },
                containerColor = LocalOpusColors.current.surface.value as Color,
                contentColor = LocalOpusColors.current.text.value as Color,
                scrollBehavior = {
                    MinMaxLabels(
                        minText = minIsNotInMin.value,
                        onMinChange = { minIsNotInMin.value = it },
                        onMinDone = {
                            coroutineScope.launch {
                                // On done, snaps the min list to the nearest label for the typed
                                // digits, then reports both current selections.
                                listMinState.ScrollToNearestValue(
                                    minLabels.value,
                                    minIsInMin,
                                    minIsNotInMin,
                                    minObscured,
                                ) { onItemsSelected(minIsInMin.value, maxIsInMax.value) }
                            }
                        },
                        maxText = maxIsNotInMax.value,
                        onMaxChange = { maxIsNotInMax.value = it },
                        onMaxDone = {
                            coroutineScope.launch {
                                // Reporting reads both states at call time, so the min value
                                // passed here is current too.
                                listMaxState.ScrollToNearestValue(
                                    maxLabels.value,
                                    maxIsInMax,
                                    maxIsNotInMax,
                                    maxObscured,
                                ) { onItemsSelected(minIsInMin.value, maxIsInMax.value) }
                            }
                        },
                        showMax = showMax,
                        timeoutMs = timeoutMs,
                    )
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(LocalOpusColors.current.surface.value as Color),
        ) {
            // The weight gives the columns all the height the confirm button does not use.
            Row(modifier = Modifier.weight(1f)) {
                PickerList(
                    listState = listMinState,
                    items = firstList,
                    selectedIndex = selectedInMinIntegers,
                    selectedItem = minIsInMin,
                    query = minIsNotInMin,
                    enabled = minObscured,
                    onItemsSelected = remember(onItemsSelected) {
                        { onItemsSelected(minIsInMin.value, maxIsInMax.value) }
                    },
                    modifier = Modifier.weight(0.5f).testTag("picker_list_min"),
                )

                Divider(
                    modifier = Modifier.fillMaxHeight().width(1.dp),
                    color = LocalOpusColors.current.border.value as Color,
                )

                if (showMax) {
                    PickerList(
                        listState = listMaxState,
                        items = secondList,
                        selectedIndex = selectedInMaxIntegers,
                        selectedItem = maxIsInMax,
                        query = maxIsNotInMax,
                        enabled = maxObscured,
                        onItemsSelected = remember(onItemsSelected) {
                            { onItemsSelected(minIsInMin.value, maxIsInMax.value) }
                        },
                        modifier = Modifier.weight(0.5f).testTag("picker_list_max"),
                    )
                }
            }

            // Confirms with whatever both sides hold at click time; remember keeps the lambda
            // stable until onConfirmClick changes.
            ButtonComponents.AccentButton(
                onClick = remember(onConfirmClick) {
                    { onConfirmClick(minIsInMin.value, maxIsInMax.value) }
                },
                loading = enabled,
                modifier = Modifier.fillMaxWidth().padding(8.dp),
            ) {
                Text(text = confirmLabel)
            }
        }
    }
}

/**
 * Ogni interazione dell'utente con la lista azzera il flag di modifica manuale.
 */
@Composable
fun LazyListState.ObserveAndUnsetManuallyEditedFlag(manuallyEdited: MutableState<Boolean>) {
    // Keyed on the list state, so collection restarts only if a different state instance is
    // passed.
    LaunchedEffect(this) {
        interactionSource
            .interactions
            .collect(ResetFlagCollector(manuallyEdited))
    }
}

@Composable
fun CloseIconButton(onClose: () -> Unit) {
    IconButton(onClick = onClose) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}

@Composable
fun LazyListState.ObserveFirstVisibleItem(
    onFirstVisible: (Int) -> Unit,
    onLastVisible: (Int) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // The constant key starts the collector once, so it keeps the callbacks captured at first
    // composition even if later recompositions pass new ones.
    LaunchedEffect("FirstNonVisibleItemListener") {
        // snapshotFlow emits the current index first and then each distinct change, so this runs
        // once at start and again whenever a new item reaches the top.
        snapshotFlow { firstVisibleItemIndex }.collect { index ->
            focusManager.clearFocus()
            // Both callbacks get the same index, onLastVisible first.
            onLastVisible(index)
            onFirstVisible(index)
        }
    }
}

@Composable
fun PickerList(
    listState: LazyListState,
    items: List<PickerItem>,
    selectedIndex: MutableIntState,
    selectedItem: MutableState<PickerItem>,
    query: MutableState<String>,
    enabled: MutableState<Boolean>,
    onItemsSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts at 0 whatever selectedIndex holds, so the first check below compares against 0.
    val centeredIndex = remember { mutableIntStateOf(0) }
    val itemsList =
        remember(items) {
            // Drops the first label and appends an empty one, so the shown list keeps the same
            // length as items.
            mutableStateOf(items.drop(1).map { it.label } + "")
        }

    NumericPickerList(
        items = itemsList.value,
        selectedIndex = centeredIndex.intValue,
        itemListener = {
            val index = listState.firstVisibleItemIndex
            if (!enabled.value && index != centeredIndex.intValue) {
                // Runs only when the flag is clear and the top item moved; the writes happen after
                // the composition is applied. Example: scrolling from index 2 to 3 selects
                // items[3] and copies its label into the text field.
                SideEffect {
                    centeredIndex.intValue = index
                    selectedIndex.intValue = index
                    // For an index outside items, the selection and text stay unchanged, but
                    // onItemsSelected still runs.
                    items.getOrNull(index)?.let { item ->
                        selectedItem.value = item
                        query.value = item.label
                    }
                    onItemsSelected()
                }
            }
        },
        listState = listState,
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        onSelectedIndexChange = { index: Int ->
            enabled.value = false
            coroutineScope.launch { listState.animateScrollToItem(index) }
        },
    )
}

@Composable
fun MinMaxLabels(
    minText: String,
    onMinChange: (String) -> Unit,
    onMinDone: () -> Unit,
    maxText: String,
    onMaxChange: (String) -> Unit,
    onMaxDone: () -> Unit,
    showMax: Boolean,
    modifier: Modifier = Modifier,
    timeoutMs: Long? = null,
) {
    Row(modifier = modifier) {
        NumericField(minText, onMinChange, Modifier.weight(1f).testTag("text_min"), onMinDone, "Min", maxDigits = timeoutMs)
        if (showMax) {
            NumericField(maxText, onMaxChange, Modifier.weight(1f).testTag("text_max"), onMaxDone, "Max", maxDigits = timeoutMs)
        }
    }
}

suspend fun LazyListState.ScrollToNearestValue(
    elements: List<String>,
    selectedItem: MutableState<PickerItem>,
    query: MutableState<String>,
    enabled: MutableState<Boolean>,
    onDone: () -> Unit,
) {
    val text = query.value
    val numberSequence = text.filter { it.isDigit() }

    // With no digits typed, it returns with no scroll, no selection change, no onDone and the flag
    // untouched.
    if (numberSequence.isEmpty()) {
        return
    }

    // Set before scrolling so that PickerList's listener ignores the index change this scroll
    // causes.
    enabled.value = true
    val toFind = query.value
    val nonDigits = Regex("[^0-9]")
    // Each label reduces to its digits as a Long; a label with no digits, or too many for a Long,
    // maps to -1.
    val elementComparisons = elements.map { it.replace(nonDigits, "").toLongOrNull() ?: -1L }
    var index = 0
    // Null when the digits overflow Long, which leaves index at 0.
    val target = toFind.filter { it.isDigit() }.toLongOrNull()
    if (target != null) {
        // Ricerca binaria: se il valore non è presente si usa l'elemento minore più vicino
        var low = 0
        var high = elementComparisons.size - 1
        var found: Int? = null
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = elementComparisons[mid]
            if (midValue == target) {
                found = mid
                break
            }
            if (midValue < target) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        // The search assumes ascending values. Trace with [0, 100, 200, 300] and target 250: mid 1
        // and then mid 2 raise low to 3, and mid 3 lowers high to 2, so index is 2 (200). A target
        // below every value ends with high at -1, so index stays 0.
        if (found != null) {
            index = found
        } else if (high >= 0) {
            index = high
        }
    }

    scrollToItem(index)
    // Built from the typed digits and raw text, not from elements[index], so the selection may
    // hold a value that is absent from the list.
    selectedItem.value = PickerItem(numberSequence, text)
    onDone()
}

/**
 * Null counts as present; otherwise true when no item shares its value, which includes any
 * non-null item checked against an empty list.
 */
fun List<PickerItem>.isNotInList(item: PickerItem?): Boolean {
    if (item == null) return false
    return none { it.value == item.value }
}
