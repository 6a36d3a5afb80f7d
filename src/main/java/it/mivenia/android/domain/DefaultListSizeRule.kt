package it.mivenia.android.domain

/**
 * [ListSizeRule] for a list with no counted entries: its size is always 0 and errors go nowhere.
 */
class DefaultListSizeRule : ListSizeRule {

    override fun reportSizeError(code: Int) = Unit

    override fun isSizeExceeded(maxSize: Int): Boolean = 0 < maxSize
}
