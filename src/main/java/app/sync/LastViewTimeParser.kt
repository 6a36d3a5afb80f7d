/*
 * Parses a timestamp string and multiplies it by 1000: "12" gives 12000.
 */
package app.sync

object LastViewTimeParser : (String) -> Long {

    override fun invoke(timestamp: String): Long {
        return timestamp.toLong() * 1000
    }
}
