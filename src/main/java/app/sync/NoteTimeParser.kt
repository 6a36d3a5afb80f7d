/*
 * Same scaling by 1000; toLong throws NumberFormatException on non-numeric text.
 */
package app.sync

object NoteTimeParser : (String) -> Long {

    override fun invoke(timestamp: String): Long {
        return timestamp.toLong() * 1000
    }
}
