/*
 * Suspends while the list jumps to the given item index without animation.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState

suspend fun ListPickerScrollJob2(listState: LazyListState, index: Int) =
    listState.scrollToItem(index)
