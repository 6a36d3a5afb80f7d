/*
 * Handles a picked index. It first sets enabledState to false on the calling thread, then launches
 * a coroutine in scope that scrolls listState to the index plus one, so index 3 scrolls to item 4.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PickerSelectionHandler(
    private val enabledState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        enabledState.value = false
        scope.launch{
            ScrollToPickedItem(listState, index)()
        }
    }
}
