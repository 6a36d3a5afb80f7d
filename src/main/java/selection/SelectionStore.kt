/*
 * Holds a list of choices and publishes the current selection as a state flow. setItems must run
 * first with a non-empty list, since updateSelection indexes into that list.
 */
package selection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The item at index 0 is the default selection: choosing it resets the selection,
 * and it is selected again whenever nothing else is.
 */
class SelectionStore<T> {

    val items = mutableListOf<T>()
    val state = MutableStateFlow<List<T?>>(emptyList())
    val stateFlow = state.asStateFlow()

    fun setItems(items: ArrayList<T>) {
        check(items.isNotEmpty())
        this.items.clear()
        this.items.addAll(items)
        state.value = listOf(items.first())
    }

    /**
     * Example with items [All, A, B]: selecting 1 gives [A], selecting 2 gives [A, B], deselecting
     * 1 gives [B], and deselecting 2 empties the list, so [All] is restored. A negative index
     * fails the check.
     */
    fun updateSelection(index: Int, isSelected: Boolean) {
        when (index) {
            0 -> state.value = listOf(items.first())
            else -> {
                check(index > 0)
                state.value = if (isSelected) {
                    val newSelection = state.value.toMutableList()
                    newSelection.remove(items.first())
                    newSelection.add(items[index])
                    newSelection
                } else {
                    val newSelection = state.value.toMutableList()
                    newSelection.remove(items[index])
                    if (newSelection.isEmpty()) {
                        newSelection.add(items.first())
                    }
                    newSelection
                }
            }
        }
    }
}
