/*
 * A day's label, its period strings and two flags, made Parcelable in a fixed field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ScheduleDay(
        val label: String,
        val periods: List<String>,
        val isOpen: Boolean,
        val isToday: Boolean
) : Parcelable {

    class ScheduleDayCreator : Parcelable.Creator<ScheduleDay> {
        /**
         * Booleans travel as ints, so any non-zero value reads back true. Label and periods are
         * asserted non-null.
         */
        override fun createFromParcel(p: Parcel) = ScheduleDay(label = p.readString()!!, periods = p.createStringArrayList()!!, isOpen = p.readInt() != 0, isToday = p.readInt() != 0)
        override fun newArray(size: Int): Array<ScheduleDay?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(label)
        writeStringList(periods)
        // Writes 1 or 0 for each flag, in the order createFromParcel reads them: isOpen before
        // isToday.
        writeInt(if (isOpen) 1 else 0)
        writeInt(if (isToday) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = ScheduleDayCreator()
    }
}
