/*
 * Formats the current instant as a UTC timestamp with millisecond precision. Each thread gets its
 * own SimpleDateFormat, because that class keeps mutable state between calls.
 */
package app.json2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class IsoTimestamps {

    companion object {

        private val formatters = object : ThreadLocal<DateFormat>() {

            override fun initialValue(): DateFormat {
                return SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz",
                    Locale.ROOT
                ).apply {
                    // Pinning the zone to UTC makes the zzz field print UTC, which nowUtcIso then
                    // replaces.
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
        }

        fun nowUtcIso(): String {
            val now = Date()
            return formatters.get()!!
                .format(now)
                // Use the "Z" designator for UTC
                .replace("UTC", "Z")
        }
    }
}
