/*
 * Suspends while the list jumps to the given item index without animation.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState

suspend fun ListPickerScrollJob(listState: LazyListState, index: Int) =
    listState.scrollToItem(index)
