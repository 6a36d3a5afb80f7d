package it.mivenia.android.search.presentation

/**
 * Visible carries the item count. Invisible carries nothing.
 */
sealed interface FiltersVisibility {
    data object Invisible : FiltersVisibility

    data class Visible(val itemsCount: Int) : FiltersVisibility
}
