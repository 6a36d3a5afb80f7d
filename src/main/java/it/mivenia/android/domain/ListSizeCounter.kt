package it.mivenia.android.domain

/**
 * Counts list sizes by key and reports size errors.
 */
interface ListSizeCounter {

    /**
     * Retrieve current size of the list with the given key.
     */
    fun count(key: String?): Int

    /**
     * Report a size error for the list with the given key.
     */
    fun report(code: Int, key: String)
}
