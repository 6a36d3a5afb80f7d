/*
 * Describes one day of agency hours (a label, a list of period strings, a status and whether it is
 * the current day) and writes these to a parcel in that fixed order, with isToday stored as a 1/0
 * int.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AgencyScheduleDay(
    val label: String,
    val period: List<String>,
    private val status: String,
    private val isToday: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeStringList(period)
        out.writeString(status)
        val todayInt = if (isToday) 1 else 0
        out.writeInt(todayInt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AgencyScheduleDay> = object : Parcelable.Creator<AgencyScheduleDay> {
            // The !! assertions hold for parcels written by this class, because its three non-null
            // fields are always written; a parcel with a missing value at one of these positions
            // throws here.
            override fun createFromParcel(parcel: Parcel) = AgencyScheduleDay(
                label = parcel.readString()!!,
                period = parcel.createStringArrayList()!!,
                status = parcel.readString()!!,
                isToday = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AgencyScheduleDay>(size)
        }
    }
}
