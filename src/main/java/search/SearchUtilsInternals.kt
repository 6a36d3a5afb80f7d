/*
 * Keeps a CardView's elevation and compat padding in step with its rounded background, creates
 * coroutines from suspending lambdas, maps a SearchFilter to a Search entity, and parses ISO-8601
 * durations into packed Long values. setCardElevation writes the new values into the background
 * and always ends in updateCardPadding, so the padding follows every elevation change.
 * parseIsoDuration adds up its components through durationOfUnits and durationFromDouble, which
 * store small values in nanoseconds and larger ones in milliseconds.
 */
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
import app.torrerix.UrlResolverApi
import app.search4.SearchRepository as SearchRepositoryImpl
import app.searchsync.SearchSyncFactoryImpl

/**
 * Members moved out of SearchUtils unchanged: CardView's, the coroutine intrinsics' and Duration's
 * internals that those libraries don't expose, a Search mapping written against another form of
 * the Search entity, and the constructor taking SearchRepositoryImpl. Nothing calls them (the
 * remote source went back to SearchUtils), so this file is left out of the build (out-of-build.txt).
 */
class SearchUtilsInternals() {

    constructor(repository: SearchRepositoryImpl) : this()

    fun setCardElevation(delegate: w.a_2, elevation: Float) {
        val background = getCardBackground(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = cardDelegate.`this$0`.preventCornerOverlap
        // Compares the requested elevation and the card's two padding flags with the three values
        // stored on the background. Only when one of them differs are they written back, then
        // b(null) and invalidateSelf run on the background.
        if (elevation != background.e ||
            background.f != useCompatPadding ||
            background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Runs even when nothing changed, so the padding always matches the background's current
        // values.
        updateCardPadding(delegate)
    }

    fun updateCardPadding(delegate: w.a_2) {
        val cardDelegate = delegate as CardView.a
        // Without compat padding the card gets no padding at all, whatever its elevation.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val elevation = getCardBackground(delegate).e
        val cornerRadius = getCardBackground(delegate).a
        val cardView = cardDelegate.`this$0`

        // Both insets are rounded up; for example, 2.3 becomes 3. The same horizontal value goes
        // left and right, and the same vertical value goes top and bottom.
        val horizontalPadding = ceil(w.c_2.a(elevation, cornerRadius, cardView.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = ceil(w.c_2.b(elevation, cornerRadius, cardView.preventCornerOverlap).toDouble()).toInt()
        cardDelegate.a(horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding)
    }

    companion object {

        /**
         * Casts to CardView.a, so any other delegate type throws ClassCastException.
         */
        fun getCardBackground(delegate: w.a_2) =
            (delegate as CardView.a).a as w.b_2

        /**
         * Continuations that are kz.c_2 are replaced by their intercepted() result; all others are
         * returned as they are.
         */
        fun unwrapIntercepted(d: Continuation<Any?>): Continuation<Any?> =
            ((d as? kz.c_2)?.intercepted() ?: d)

        fun createCoroutineUnintercepted(
            receiver: Any?,
            c: Continuation<Any?>,
            suspendingFunction: Function2<Any?, Continuation<Any?>, Any?>
        ): Continuation<Unit> {
            // A lambda of type kz.a_2 creates its own continuation. Other lambdas are wrapped in a
            // class chosen by whether the caller's context is EmptyCoroutineContext.
            if (suspendingFunction is kz.a_2) {
                return suspendingFunction.create(receiver, c)
            }
            val context = c.context
            return if (context === EmptyCoroutineContext) jz.b_2(receiver, c, suspendingFunction)
            else jz.c_2(c, context, suspendingFunction, receiver)
        }

        /**
         * Copies agencyId, courtId, the sort field and the sort direction. The filters go into a
         * new mutable map, and null filters stay null.
         */
        fun toSearch(filter: SearchFilter): Search {
            val search = Search(agencyId = filter.agencyId,
                courtId = filter.courtId)
            search.filters = filter.filters?.toMutableMap()
            search.orderField = filter.orderField
            search.orderDirection = filter.orderDirection
            return search
        }

        /**
         * Parses an ISO-8601 duration string into a raw duration value.
         */
        fun parseIsoDuration(s: String): Long {
            val length = s.length
            if (length == 0) throw IllegalArgumentException("The string is empty")
            // Only a leading '+' or '-' counts as a sign; then 'P' must follow with at least one
            // character after it.
            val hasSign = s[0] == '+' || s[0] == '-'
            val isNegative = hasSign && s.startsWith('-')
            var index = if (hasSign) 1 else 0
            if (length <= index) throw IllegalArgumentException("No components")
            if (s[index++] != 'P') throw IllegalArgumentException()
            if (index == length) throw IllegalArgumentException()

            var prevUnit: i20.c_2? = null
            var result = 0L
            var isTimeComponent = false
            while (index < length) {
                // A second 'T', or a 'T' at the very end, throws. Before 'T' only days ('D') are
                // accepted; after it, H, M and S.
                if (s[index] == 'T') {
                    if (isTimeComponent || ++index == length)
                        throw IllegalArgumentException()
                    isTimeComponent = true
                    continue
                }
                var end = index
                // Digits, signs and dots make up the number. For example, in "PT1H30M" this reads
                // "1" and then "30", each followed by its unit letter.
                while (end < s.length && (s[end] in '0'..'9' || s[end] in "+-.")) {
                    end++
                }
                val numberStr = s.substring(index, end)
                if (numberStr.isEmpty()) throw IllegalArgumentException()
                index += numberStr.length
                if (index >= s.length) throw IllegalArgumentException("Missing unit for value $numberStr")

                val unit = s[index++]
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
                    // Rejects a repeated unit or a smaller-before-larger order. For example,
                    // "PT5M1H" fails because MINUTES is not larger than HOURS.
                    throw IllegalArgumentException("Unexpected order of duration components")
                }
                prevUnit = durationUnit

                val dotIndex = numberStr.indexOf('.')
                // Fractional seconds are split at the dot: "1.5S" adds 1 second through
                // durationOfUnits and ".5" seconds through durationFromDouble. A number that
                // starts with a dot is passed whole to parseLongSafe.
                if (durationUnit == i20.c_2.SECONDS && dotIndex > 0) {
                    result =
                        i20.a_2.f(result, durationOfUnits(parseLongSafe(numberStr.substring(0, dotIndex)), durationUnit))
                    result =
                        i20.a_2.f(result, durationFromDouble(numberStr.substring(dotIndex).toDouble(), durationUnit))
                } else {
                    result = i20.a_2.f(result, durationOfUnits(parseLongSafe(numberStr), durationUnit))
                }
            }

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
            val durationInNsDouble = f1.g_2.h(number, unit, i20.c_2.NANOSECONDS)
            require(!durationInNsDouble.isNaN()) { "Duration value cannot be NaN." }
            val durationInNsRounded = f1.d_2.n(durationInNsDouble)
            // Uses the nanosecond form when the rounded value fits within ±MAX_NANOS. Otherwise
            // the number is converted again, this time to milliseconds.
            if (durationInNsRounded in -MAX_NANOS..MAX_NANOS)
                return durationOfNanos(durationInNsRounded)

            return durationFromMillis(f1.d_2.n(f1.g_2.h(number, unit, i20.c_2.MILLISECONDS)))
        }

        /**
         * Converts the given [number] of [unit] units to a raw duration value.
         */
        fun durationOfUnits(number: Long, unit: i20.c_2): Long {
            // maxNsInUnit is the largest count of this unit that still fits in nanoseconds.
            val maxNsInUnit = f1.g_2.i(MAX_NANOS, i20.c_2.NANOSECONDS, unit)
            if (number in -maxNsInUnit..maxNsInUnit) {
                return durationOfNanos(f1.g_2.i(number, unit, i20.c_2.NANOSECONDS))
            }
            // Counts too large for nanoseconds are converted to milliseconds and clamped to
            // ±MAX_MILLIS.
            val millis = i20.c_2.MILLISECONDS.a.convert(number, unit.a)
            return durationOfMillis(millis.coerceIn(-MAX_MILLIS, MAX_MILLIS))
        }

        /**
         * Converts the given [number] of [unit] units to a raw duration value.
         */
        fun durationOfIntUnits(number: Int, unit: i20.c_2): Long =
            if (unit <= i20.c_2.SECONDS) durationOfNanos(f1.g_2.i(number.toLong(), unit, i20.c_2.NANOSECONDS))
            else durationOfUnits(number.toLong(), unit)

    }
}
