/*
 * Pairs today's opening hours with an optional week of days and flattens both into a parcel.
 * Today's AgencyScheduleDay is written first, then a 1/0 flag for the week and, when the week is
 * present, its size followed by each day. createFromParcel reads in the same order, so a null week
 * stays null, while an empty week comes back as an empty ArrayList.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AgencySchedule(
    val today: AgencyScheduleDay,
    private val week: List<AgencyScheduleDay>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        today.writeToParcel(out, flags)
        if (week == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(week.size)
            for (i in week.indices) {
                week[i].writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AgencySchedule> = object : Parcelable.Creator<AgencySchedule> {
            // today is read first and without a flag, because it is non-null and is always written
            // first.
            override fun createFromParcel(parcel: Parcel) = AgencySchedule(
                today = AgencyScheduleDay.CREATOR.createFromParcel(parcel),
                week = if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<AgencyScheduleDay>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(AgencyScheduleDay.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<AgencySchedule>(size)
        }
    }
}
