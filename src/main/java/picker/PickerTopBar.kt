/*
 * Row content for the picker's top bar that renders MinMaxLabels with two text fields. The first
 * field is bound to query and the second to title. Each field gets a remembered updater that
 * writes edits back into its state and a launch action built from its own list state. The second
 * action receives the selected and confirmed states in swapped positions. Its inner confirm
 * callback swaps them again, so onItemsSelected still gets selected first, then confirmed.
 */
package picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import picker.PickerItem as PickerElement

class PickerTopBar(
    private val query: MutableState<String>,
    private val title: MutableState<String>,
    private val enabled: Boolean,
    private val timeoutMs: Long?,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedItem: MutableState<PickerElement>,
    private val expanded: MutableState<Boolean>,
    private val items: MutableState<List<String>>,
    private val onItemsSelected: (PickerElement, PickerElement) -> Unit,
    private val confirmedItem: MutableState<PickerElement>,
    private val secondListState: LazyListState,
    private val expandedFlag: MutableState<Boolean>,
    private val itemsState: MutableState<List<String>>
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Reading query.value here makes this bar recompose when the query text changes.
        val queryText = query.value
        MinMaxLabels(
            queryText,
            remember { SearchQueryUpdater(query) },
            NumericPickerLaunchAction(scope, listState, selectedItem, query, expanded, items, onItemsSelected, confirmedItem),
            title.value,
            remember { TextFieldUpdater(title) },
            NumericPickerLaunchAction2(scope, secondListState, confirmedItem, title, expandedFlag, itemsState, onItemsSelected, selectedItem),
            enabled,
            Modifier.padding(top = 8.dp, bottom = 5.dp),
            timeoutMs
        )
    }
}
