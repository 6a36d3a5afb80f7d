/*
 * Parses a string to Long without scaling; non-numeric input throws NumberFormatException.
 */
package app.sync

object StringToLongParser : (String) -> Long {

    override fun invoke(timestamp: String): Long {
        return timestamp.toLong()
    }
}
