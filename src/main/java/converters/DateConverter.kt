package converters

import java.util.Date

/**
 * The database's date columns: a Date is stored as its epoch milliseconds, and a NULL column
 * gives a null Date.
 */
class DateConverter {

    fun toDate(value: Long?): Date? = fromTimestamp(value)

    fun fromTimestamp(value: Long?): Date? = Companion.fromTimestamp(value)

    fun toTimestamp(date: Date?): Long? = dateToTimestamp(date)

    companion object {
        fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

        fun dateToTimestamp(date: Date?): Long? = date?.time
    }
}
