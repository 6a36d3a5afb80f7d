package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

/** The state of a picker's list: a lazy list's state, opened at [initialIndex]. */
typealias PickerListState = LazyListState

@Composable
fun rememberPickerListState(initialIndex: Int = 0): PickerListState = rememberLazyListState(initialIndex)
