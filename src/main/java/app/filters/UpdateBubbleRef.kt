package app.filters

import it.mivenia.android.filters.presentation.model.BubbleSelectorItem

internal class UpdateBubbleRef(private val receiver: FiltersViewModel) :
    (BubbleSelectorItem, Boolean) -> Unit {
    override fun invoke(filter: BubbleSelectorItem, isChecked: Boolean) {
        // Passes the bubble's checked state through, with no extra value.
        receiver.onFilterChanged(filter, isChecked, null)
    }
}
