package search

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.TypedValue
import androidx.cardview.widget.CardView
import filter.SearchFilter
import it.mivenia.android.domain.GsonProvider
import it.mivenia.android.search.data.entity.Search
import java.text.NumberFormat
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil
import kotlin.math.min
import network.RetrofitProvider
import url.UrlResolver
import app.torrerix.TorreRixApi
import searchrepositoryimpl.SearchRepositoryImpl
import app.searchsync.SearchSyncFactoryImpl

class SearchUtils() : m30.k_2 {

    constructor(repository: SearchRepositoryImpl) : this()

    fun setCardElevation(delegate: w.a_2, elevation: Float) {
        val background = getCardBackground(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = cardDelegate.`this$0`.preventCornerOverlap
        // The background is changed and invalidated only when elevation, compat padding or the
        // corner-overlap flag differs. Padding below is recomputed on every call.
        if (elevation != background.e ||
            background.f != useCompatPadding ||
            background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        updateCardPadding(delegate)
    }

    fun updateCardPadding(delegate: w.a_2) {
        val cardDelegate = delegate as CardView.a
        // Without compat padding the card gets zero padding, and the background values are not
        // read.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val elevation = getCardBackground(delegate).e
        val cornerRadius = getCardBackground(delegate).a
        val cardView = cardDelegate.`this$0`

        // Padding is rounded up to whole pixels, so 2.1 becomes 3. Left and right share the
        // horizontal value, and top and bottom share the vertical one.
        val horizontalPadding = ceil(w.c_2.a(elevation, cornerRadius, cardView.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = ceil(w.c_2.b(elevation, cornerRadius, cardView.preventCornerOverlap).toDouble()).toInt()
        cardDelegate.a(horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding)
    }

    override fun a(url: m30.r_2, list: List<*>) {
    }

    override fun b(url: m30.r_2) {
    }

    companion object {

        fun formatNumber(number: Int): String = NumberFormat.getInstance().format(number)

        /**
         * Null or empty parts are dropped. (" A ", " 12 ") gives "A 12", and (null, "12") gives
         * "12" after the trim.
         */
        fun concatTrimmed(dash: String?, number: String?): String {
            val d = prefixIfPresent(dash, "")
            val n = prefixIfPresent(number, " ")
            return (d + n).trim()
        }

        fun prefixIfPresent(original: String?, prefix: String) =
            if (original.isNullOrEmpty()) ""
            else "$prefix${original.trim()}"

        /**
         * Each entry is tried as a substring and then as a whole-string regex. Entries that are
         * not valid regex can only match as substrings. An empty list gives false.
         */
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

        /**
         * Entries are trimmed but empty ones are kept, so "a, ,b" gives ["a", "", "b"].
         */
        fun splitCommaList(list: String?): List<String> {
            return if (list.isNullOrEmpty()) emptyList()
            else list.split(",").map { it.trim() }
        }

        fun dpToPx(integer: Int, ctx: Context): Int {
            val r = ctx.resources

            // The result is truncated toward zero, so 1dp at density 1.5 gives 1px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                integer.toFloat(),
                r.displayMetrics
            ).toInt()
        }

        fun getCardBackground(delegate: w.a_2) =
            (delegate as CardView.a).a as w.b_2

        /**
         * Numbers are truncated, and a string like "2.5" gives 0. Only true gives 1. null, false
         * and other types give 0.
         */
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

        /**
         * Only the first size entries are checked. A size beyond the array throws
         * ArrayIndexOutOfBoundsException.
         */
        fun checkNotNullElements(size: Int, array: Array<Any?>) {
            var i = 0
            while (i < size) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
                ++i
            }
        }

        fun isTrue(integer: String?) = "1" == integer

        /**
         * The identity test comes first, so two nulls are equal. Otherwise equals is called on
         * first.
         */
        fun areEqual(first: Any?, second: Any?): Boolean =
            first === second || first != null && first == second

        fun unwrapIntercepted(d: Continuation<Any?>): Continuation<Any?> =
            ((d as? kz.c_2)?.intercepted() ?: d)

        fun createCoroutineUnintercepted(
            receiver: Any?,
            c: Continuation<Any?>,
            suspendingFunction: Function2<Any?, Continuation<Any?>, Any?>
        ): Continuation<Unit> {
            // A kz.a_2 builds its own continuation. Otherwise the wrapper depends on whether c has
            // an empty context.
            if (suspendingFunction is kz.a_2) {
                return suspendingFunction.create(receiver, c)
            }
            val context = c.context
            return if (context === EmptyCoroutineContext) jz.b_2(receiver, c, suspendingFunction)
            else jz.c_2(c, context, suspendingFunction, receiver)
        }

        /**
         * Same rules as asInt: strings that are not numbers, null and false give 0.0, and true
         * gives 1.0.
         */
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

        fun toSearch(filter: SearchFilter): Search {
            val search = Search(agencyId = filter.agencyId,
                courtId = filter.courtId)
            // Filters are copied into a new mutable map, and null stays null.
            search.filters = filter.filters?.toMutableMap()
            search.orderField = filter.orderField
            search.orderDirection = filter.orderDirection
            return search
        }

        /**
         * Arrays are paired by index, only up to the shorter length. The first match wins and no
         * match gives null, so "b" with from ["a","b"] and to ["1"] gives null.
         */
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
         * Parses an ISO-8601 duration string into a raw duration value.
         */
        fun parseIsoDuration(s: String): Long {
            val length = s.length
            if (length == 0) throw IllegalArgumentException("The string is empty")
            // A leading sign applies to the whole duration. For example, "-PT1H" is summed as one
            // hour and negated at the end.
            val hasSign = s[0] == '+' || s[0] == '-'
            val isNegative = hasSign && s.startsWith('-')
            var index = if (hasSign) 1 else 0
            if (length <= index) throw IllegalArgumentException("No components")
            // 'P' must come right after the optional sign, and at least one character must follow
            // it.
            if (s[index++] != 'P') throw IllegalArgumentException()
            if (index == length) throw IllegalArgumentException()

            var prevUnit: i20.c_2? = null
            var result = 0L
            var isTimeComponent = false
            while (index < length) {
                if (s[index] == 'T') {
                    // A second 'T', or a 'T' as the last character, is rejected.
                    if (isTimeComponent || ++index == length)
                        throw IllegalArgumentException()
                    isTimeComponent = true
                    continue
                }
                var end = index
                while (end < s.length && (s[end] in '0'..'9' || s[end] in "+-.")) {
                    end++
                }
                val numberStr = s.substring(index, end)
                if (numberStr.isEmpty()) throw IllegalArgumentException()
                index += numberStr.length
                if (index >= s.length) throw IllegalArgumentException("Missing unit for value $numberStr")

                val unit = s[index++]
                // Before 'T' only days are accepted, so years, months and weeks are rejected.
                val durationUnit = if (!isTimeComponent) {
                    when (unit) {
                        'D' -> i20.c_2.DAYS
                        else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unit")
                    }
                } else {
                    when (unit) {
                        'H' -> i20.c_2.HOURS
                        'M' -> i20.c_2.MINUTES
                        'S' -> i20.c_2.SECONDS
                        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unit")
                    }
                }

                // Components must appear from the largest unit to the smallest
                if (prevUnit != null && prevUnit <= durationUnit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }
                prevUnit = durationUnit

                // Only seconds may carry a fraction. "PT1.5S" adds 1s and then 0.5s. Because
                // dotIndex must be above 0, ".5S" goes to parseLongSafe and throws.
                val dotIndex = numberStr.indexOf('.')
                if (durationUnit == i20.c_2.SECONDS && dotIndex > 0) {
                    result =
                        i20.a_2.f(result, durationOfUnits(parseLongSafe(numberStr.substring(0, dotIndex)), durationUnit))
                    result =
                        i20.a_2.f(result, durationFromDouble(numberStr.substring(dotIndex).toDouble(), durationUnit))
                } else {
                    result = i20.a_2.f(result, durationOfUnits(parseLongSafe(numberStr), durationUnit))
                }
            }

            // Negating keeps the low unit bit. Raw 10 (5ns) becomes -10, and raw 11 (5ms) becomes
            // -9, which is -5ms.
            if (isNegative) {
                // Negate the value while keeping the unit bit
                result = (-(result shr 1) shl 1) + (result.toInt() and 1)
            }
            return result
        }

        /**
         * Converts the given [number] of [unit] units to a raw duration value.
         */
        fun durationFromDouble(number: Double, unit: i20.c_2): Long {
            // NaN is rejected. Values outside the nanosecond range are rounded again in
            // milliseconds instead.
            val durationInNsDouble = f1.g_2.h(number, unit, i20.c_2.NANOSECONDS)
            require(!durationInNsDouble.isNaN()) { "Duration value cannot be NaN." }
            val durationInNsRounded = f1.d_2.n(durationInNsDouble)
            if (durationInNsRounded in -MAX_NANOS..MAX_NANOS)
                return durationOfNanos(durationInNsRounded)

            return durationFromMillis(f1.d_2.n(f1.g_2.h(number, unit, i20.c_2.MILLISECONDS)))
        }

        /**
         * Converts the given `number` of milliseconds to a raw duration value.
         */
        fun durationFromMillis(milliseconds: Long): Long {
            // In range, the value is stored as nanoseconds: 1500ms becomes 1_500_000_000ns, raw
            // 3_000_000_000. Otherwise it is stored as milliseconds clamped to ±MAX_MILLIS.
            return if (milliseconds in -MAX_NANOS_IN_MILLIS..MAX_NANOS_IN_MILLIS)
                durationOfNanos(milliseconds * 1_000_000)
            else
                durationOfMillis(milliseconds.coerceIn(-MAX_MILLIS, MAX_MILLIS))
        }

        /**
         * Converts the given [number] of [unit] units to a raw duration value.
         */
        fun durationOfUnits(number: Long, unit: i20.c_2): Long {
            // Counts that fit the nanosecond range are stored as nanoseconds. Larger counts fall
            // back to clamped milliseconds.
            val maxNsInUnit = f1.g_2.i(MAX_NANOS, i20.c_2.NANOSECONDS, unit)
            if (number in -maxNsInUnit..maxNsInUnit) {
                return durationOfNanos(f1.g_2.i(number, unit, i20.c_2.NANOSECONDS))
            }
            val millis = i20.c_2.MILLISECONDS.a.convert(number, unit.a)
            return durationOfMillis(millis.coerceIn(-MAX_MILLIS, MAX_MILLIS))
        }

        /**
         * Converts the given [number] of [unit] units to a raw duration value.
         */
        fun durationOfIntUnits(number: Int, unit: i20.c_2): Long =
            if (unit <= i20.c_2.SECONDS) durationOfNanos(f1.g_2.i(number.toLong(), unit, i20.c_2.NANOSECONDS))
            else durationOfUnits(number.toLong(), unit)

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

        fun parseLongSafe(number: String): Long {
            val length = number.length
            // A leading '+' is dropped before toLong. Empty or non-digit input throws
            // NumberFormatException. Any all-digit value longer than 16 digits, such as
            // "12345678901234567", returns Long.MAX_VALUE.
            val start = if (length > 0 && number[0] in "+-") 1 else 0
            // Too many digits for a long: clamp to the largest value of the sign
            if (length - start > MAX_LONG_DIGITS && (start..number.lastIndex).all { number[it] in '0'..'9' }) {
                return if (number[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
            return (if (number.startsWith("+")) number.drop(1) else number).toLong()
        }

        /**
         * Only the string "1" under "success" counts. A numeric 1 or a null map gives false.
         */
        fun isSuccess(map: Map<*, *>?): Boolean = "1" == map?.get("success")

        private const val MAX_NANOS = 4611686018426999999L
        private const val MAX_MILLIS = 4611686018427387903L
        private const val MAX_NANOS_IN_MILLIS = 4611686018426L
        private const val MAX_LONG_DIGITS = 16

        fun hasPermission(ctx: Context, permission: String): Boolean {
            io.sentry.util.b_2.d(ctx, "The application context is required.")
            // The permission is checked for this process's own pid and uid.
            return ctx.checkPermission(permission, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED
        }

        fun createRemoteSource(ctx: Context): UrlResolver =
            UrlResolver(RetrofitProvider.webRetrofit.create(TorreRixApi::class.java),
                SearchSyncFactoryImpl(ctx, null),
                GsonProvider.get())
    }

}
