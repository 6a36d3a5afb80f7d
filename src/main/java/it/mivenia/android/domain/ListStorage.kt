package it.mivenia.android.domain

/**
 * A named, keyed list.
 */
interface ListStorage {

    /**
     * Check if list is empty.
     */
    val isEmpty: Boolean

    /**
     * Check if list is full.
     */
    val isFull: Boolean

    /**
     * The list name.
     */
    val name: String

    /**
     * Identifier key of the list.
     */
    var key: String

    /**
     * Clear the list.
     */
    fun clear()

    /**
     * Flush the current list.
     */
    fun flush()
}
