package b1

/**
 * Starts a text from two parts that callers go on appending to.
 */
object TextJoiner {
    fun begin(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
