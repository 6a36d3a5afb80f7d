/*
 * Holds one labelled detail of an ad summary: a category that carries a small icon, plus display
 * text. It writes itself into a Parcel by hand. writeToParcel writes the enum name and then the
 * text, and the creator reads them back in that same order, so both sides must change together.
 */
package it.mivenia.android.ad.detail.summary.presentation

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import it.mivenia.android.annotations.minification.KeepGsonModel

import lu.lorbevan.android.R

@KeepGsonModel
class DetailInfo(val type: Type, val text: String) : Parcelable {
    @KeepGsonModel
    enum class Type(@DrawableRes val iconRes: Int) {
        FixedPlaces(R.drawable.ic_desk_16),
        FlexPlaces(R.drawable.ic_office_chair_16),
        Offices(R.drawable.ic_door_16),
        MeetingRooms(R.drawable.ic_whiteboard_16),
        Bathrooms(R.drawable.ic_bath_16),
        Rooms(R.drawable.ic_planimetry_16),
        Bedrooms(R.drawable.ic_bed_16),
        Floor(R.drawable.ic_stairs_16),
        Units(R.drawable.ic_home_16),
        Surface(R.drawable.ic_size_16),
        Luxury(R.drawable.ic_diamond_16),
        Walls(R.drawable.ic_wall_16),
        Income(R.drawable.ic_euro_circle_16),
        Capacity(R.drawable.ic_person_16),
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(text)
    }

    override fun describeContents() = 0

    class DetailInfoCreator : Parcelable.Creator<DetailInfo> {
        /**
         * The non-null assertions throw if either string is missing, and valueOf throws
         * IllegalArgumentException for a name that is not a Type constant.
         */
        override fun createFromParcel(parcel: Parcel) = DetailInfo(
            Type.valueOf(parcel.readString()!!),
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<DetailInfo>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DetailInfo> = DetailInfoCreator()
    }
}
