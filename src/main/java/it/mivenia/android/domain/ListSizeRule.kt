package it.mivenia.android.domain

/**
 * Size rule of a list.
 */
interface ListSizeRule {

    /**
     * Report a size error.
     */
    fun reportSizeError(code: Int)

    /**
     * Returns true when the current size of the list is below [maxSize].
     *
     * @param maxSize       max size allowed.
     */
    fun isSizeExceeded(maxSize: Int): Boolean
}
