/*
 * Holds an advertiser agency's details and moves them between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must write and read the fields in exactly the same
 * order. Booleans travel as 1/0 ints, the optional schedule follows a presence flag, and the
 * phones follow a count. Nested AgencySchedule and Phone objects write and read their own fields
 * inline in the same stream.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Agency(
    val logo: String? = null,
    var address: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    val isAgency: Boolean = false,
    val name: String? = null,
    private val orari: String? = null,
    var idagenzia: String? = null,
    val courtid: String? = null,
    private val courtName: String? = null,
    var city: String? = null,
    var schedule: AgencySchedule? = null,
    val phones: ArrayList<Phone> = ArrayList(),
    var hasVisitButton: Boolean = false
) : Parcelable {

    /**
     * The phones list is a mutable ArrayList, and a data-class copy() shares the same list
     * instance, so adding a phone through a copy also changes the original.
     */
    fun addPhone(phone: Phone) {
        phones.add(phone)
    }

    /**
     * Coordinates are stored as strings; a value that is null or exactly "0" or "0.0" counts as
     * missing, and both values must be present, e.g. latitude "45.46" with longitude "0" returns
     * false.
     */
    fun hasValidCoordinates(): Boolean {
        val lat = latitude
        val validLat = (lat != null && lat != "0" && lat != "0.0")
        val lng = longitude
        val validLng = (lng != null && lng != "0" && lng != "0.0")
        return validLat && validLng
    }

    fun hasPhones(): Boolean = phones.isNotEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(logo)
        out.writeString(address)
        out.writeString(longitude)
        out.writeString(latitude)
        val agencyInt = if (isAgency) 1 else 0
        out.writeInt(agencyInt)
        out.writeString(name)
        out.writeString(orari)
        out.writeString(idagenzia)
        out.writeString(courtid)
        out.writeString(courtName)
        out.writeString(city)

        // A leading 1/0 flag tells the reader whether schedule data follows, and createFromParcel
        // checks the same flag before calling AgencySchedule.CREATOR.
        if (schedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // schedule is a var, so it cannot be smart-cast after the null check and is read again
            // with a safe call.
            schedule?.writeToParcel(out, flags)
        }

        // The count is written before the elements so the reader knows how many Phone entries to
        // consume.
        out.writeInt(phones.size)
        for (i in phones.indices) {
            phones[i].writeToParcel(out, flags)
        }

        val hasShowRoomInt = if (hasVisitButton) 1 else 0
        out.writeInt(hasShowRoomInt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Agency> = object : Parcelable.Creator<Agency> {
            // The arguments are positional and follow the constructor order, which matches the
            // write order above; changing one side without the other corrupts every field after
            // the change.
            override fun createFromParcel(parcel: Parcel) = Agency(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    AgencySchedule.CREATOR.createFromParcel(parcel)
                },
                ArrayList<Phone>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Phone.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<Agency>(size)
        }
    }
}
