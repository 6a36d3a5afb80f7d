/*
 * Groups stateless helper functions in a companion object: trimming and joining strings, lenient
 * number conversions, argument checks, array lookups, a packed duration encoding, and Android
 * density and permission queries. The class itself is a cookie jar that never stores or sends
 * cookies.
 */
package search

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.TypedValue
import java.text.NumberFormat
import app.core2.NetworkClients
import app.searchsync.SearchSyncFactoryImpl
import app.torrerix.UrlResolverApi
import it.mivenia.android.domain.AppProvider
import okhttp3.CookieJar
import okhttp3.HttpUrl
import url.UrlResolver
import kotlin.math.min

class SearchUtils() : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<okhttp3.Cookie>) {
    }

    override fun loadForRequest(url: HttpUrl): List<okhttp3.Cookie> = emptyList()

    companion object {

        // Uses the default locale, so grouping separators differ between devices.
        fun formatNumber(number: Int): String = NumberFormat.getInstance().format(number)

        fun createRemoteSource(ctx: Context): UrlResolver =
            UrlResolver(NetworkClients.getWebRetrofit().create(UrlResolverApi::class.java),
                SearchSyncFactoryImpl(ctx, null),
                AppProvider.gson())

        // Trims both parts and adds a space only before the number; " A " and "12" give "A 12",
        // and a null dash with "12" gives "12".
        fun concatTrimmed(dash: String?, number: String?): String {
            val d = prefixIfPresent(dash, "")
            val n = prefixIfPresent(number, " ")
            return (d + n).trim()
        }

        // Null or empty input gives "", but a blank string such as "  " still yields the prefix.
        fun prefixIfPresent(original: String?, prefix: String) =
            if (original.isNullOrEmpty()) ""
            else "$prefix${original.trim()}"

        // Tests each pattern first as a substring, then as a whole-field regex; a pattern that is
        // not a valid regex gets only the substring test.
        fun matchesAny(field: String, caravanModels: List<String>): Boolean {
            if (caravanModels.isEmpty()) {
                return false
            }
            caravanModels.forEach {
                if (field.contains(it)) {
                    return true
                }
                try {
                    if (field.matches(it.toRegex())) {
                        return true
                    }
                } catch (e: Exception) {
                    //Ignore
                }
            }
            return false
        }

        // Keeps empty pieces: "a, b," gives ["a", "b", ""]; null or empty input gives an empty
        // list.
        fun splitCommaList(list: String?): List<String> {
            return if (list.isNullOrEmpty()) emptyList()
            else list.split(",").map { it.trim() }
        }

        fun dpToPx(integer: Int, ctx: Context): Int {
            val r = ctx.resources

            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                integer.toFloat(),
                r.displayMetrics
            ).toInt()
        }

        // Numbers are truncated (2.9 gives 2), unparsable strings give 0, true gives 1, and false,
        // null or any other type give 0.
        fun asInt(maybeBoolean: Any?): Int {
            return if (maybeBoolean is Number)
                maybeBoolean.toInt()
            else if (maybeBoolean is String) {
                maybeBoolean.toIntOrNull() ?: 0
            } else if (maybeBoolean is Boolean && maybeBoolean) {
                1
            } else {
                0
            }
        }

        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        // Only the first size entries are checked; a size above the array length throws an index
        // exception.
        fun checkNotNullElements(size: Int, array: Array<Any?>) {
            var i = 0
            while (i < size) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
                ++i
            }
        }

        // Only the exact string "1" counts; "true" or " 1" do not.
        fun isTrue(integer: String?) = "1" == integer

        fun areEqual(first: Any?, second: Any?): Boolean =
            first === second || first != null && first == second

        // Same rules as asInt, but "2.5" keeps its fraction and gives 2.5.
        fun toDouble(maybeBoolean: Any?): Double =
            if (maybeBoolean is Number)
                maybeBoolean.toDouble()
            else if (maybeBoolean is String) {
                maybeBoolean.toDoubleOrNull() ?: 0.0
            } else if (maybeBoolean is Boolean && maybeBoolean) {
                1.0
            } else {
                0.0
            }

        // Returns to[i] for the first from[i] equal to value, looking only within the shorter
        // array's length.
        fun mapValue(value: String?, from: Array<String>, to: Array<String>): String? {
            val length = min(from.size, to.size)
            for (i in 0 until length) {
                val thisValue = from[i]
                if (value == null && thisValue == null || value != null && value == thisValue) {
                    return to[i]
                }
            }
            return null
        }

        /**
         * Converts the given `number` of milliseconds to a raw duration value.
         */
        fun durationFromMillis(milliseconds: Long): Long {
            // Values up to MAX_NANOS_IN_MILLIS are stored as nanoseconds and larger ones are
            // clamped to MAX_MILLIS, so doubling either stays within a Long.
            return if (milliseconds in -MAX_NANOS_IN_MILLIS..MAX_NANOS_IN_MILLIS)
                // Example: 3 ms is 3,000,000 ns, stored as 6,000,000 with the low bit clear.
                durationOfNanos(milliseconds * 1_000_000)
            else
                durationOfMillis(milliseconds.coerceIn(-MAX_MILLIS, MAX_MILLIS))
        }

        /**
         * Raw duration in milliseconds: the lowest bit is set to mark the unit.
         */
        fun durationOfMillis(normalMillis: Long): Long =
            ((normalMillis shl 1) + 1)

        /**
         * Raw duration in nanoseconds: the lowest bit is left clear.
         */
        fun durationOfNanos(normalNanos: Long): Long =
            (normalNanos shl 1)

        // A leading plus is dropped before toLong, so "+42" gives 42; text that is not a valid
        // long makes toLong throw NumberFormatException.
        fun parseLongSafe(number: String): Long {
            val length = number.length
            val start = if (length > 0 && number[0] in "+-") 1 else 0
            // Too many digits for a long: clamp to the largest value of the sign
            if (length - start > MAX_LONG_DIGITS && (start..number.lastIndex).all { number[it] in '0'..'9' }) {
                // Example: "-12345678901234567" has 17 digits, so Long.MIN_VALUE is returned
                // without parsing.
                return if (number[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
            return (if (number.startsWith("+")) number.drop(1) else number).toLong()
        }

        // A null map, a missing key or a numeric 1 all give false.
        fun isSuccess(map: Map<*, *>?): Boolean = "1" == map?.get("success")

        private const val MAX_NANOS = 4611686018426999999L
        private const val MAX_MILLIS = 4611686018427387903L
        private const val MAX_NANOS_IN_MILLIS = 4611686018426L
        private const val MAX_LONG_DIGITS = 16

        // True only if the current process id and user id are granted the permission.
        fun hasPermission(ctx: Context, permission: String): Boolean {
            io.sentry.util.Objects.requireNonNull(ctx, "The application context is required.")
            return ctx.checkPermission(permission, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED
        }

    }

}
