package picker

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list to the item after [targetIndex].
 */
internal class ScrollToPickedItem(private val listState: LazyListState, private val targetIndex: Int){
    /**
     * Suspends until the scroll completes, so it must be called from a coroutine.
     */
    suspend operator fun invoke(){
        listState.scrollToItem(targetIndex+1)
    }
}
