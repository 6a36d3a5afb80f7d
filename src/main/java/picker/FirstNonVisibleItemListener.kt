/*
 * Watches a LazyListState for scroll activity and for the first visible index. Every change clears
 * focus and reports the index. Once scrolling has stopped, the same index is also reported as
 * settled. The watcher restarts whenever a different listState is passed.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.flow.combine

@Composable
fun FirstNonVisibleItemListener(
    listState: LazyListState,
    onFirstVisibleItemChanged: (Int) -> Unit,
    onLastVisibleItemChanged: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current
    LaunchedEffect(listState) {
        // This emits when either value changes, so a stop at the same index still fires the
        // settled callback.
        combine(
            snapshotFlow { listState.isScrollInProgress },
            snapshotFlow { listState.firstVisibleItemIndex }
        ) { condition, index -> Pair(condition, index) }.collect {
            val condition = it.first
            val index = it.second

            focusManager.clearFocus(false)
            onFirstVisibleItemChanged(index)

            // Reported once the scroll has settled
            if (!condition) onLastVisibleItemChanged(index)
        }
    }
}
