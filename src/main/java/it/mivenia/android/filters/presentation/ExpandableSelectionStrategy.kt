package it.mivenia.android.filters.presentation

import app.filters.Child
import app.filters.Group

/**
 * Selection rules of an expandable group list: each click answers the adapter positions to rebind.
 */
interface ExpandableSelectionStrategy {
    fun reload()

    fun getSelectedOptions(): List<Child>

    fun getGroups(): List<Group>

    fun getOptionPositions(option: Child, position: Int): List<Int>

    fun getGroupPositions(group: Group, position: Int): List<Int>

    fun getGroupChildPositions(group: Group, position: Int): List<Int>

    /** Asked to bring the group at [position] into view. */
    fun interface ScrollToPositionListener {
        fun onScrollToPosition(position: Int)
    }
}
