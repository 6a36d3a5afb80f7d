package it.mivenia.android.domain

/**
 * [ListSizeRule] that checks sizes through a [ListSizeCounter].
 */
abstract class ListSizeValidator(counter: DefaultListSizeCounter) : ListSizeRule {

    val counter: ListSizeCounter = counter

    /**
     * Report the error for the list key built from the key format.
     */
    override fun reportSizeError(code: Int) {
        // Every subclass must be a KeyedListSizeValidator, or this cast throws ClassCastException;
        // for example, a key format of "%s_size" reports under "list_size".
        counter.report(code, String.format((this as KeyedListSizeValidator).keyFormat, "list"))
    }

    /**
     * Check the size.
     */
    override fun isSizeExceeded(maxSize: Int): Boolean {
        return counter.count(String.format((this as KeyedListSizeValidator).keyFormat, "list")) < maxSize
    }
}
