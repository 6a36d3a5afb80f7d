/*
 * Holds the inputs of the contact screen and moves them through an Android Parcel. writeToParcel
 * writes each field in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order. Any field added, removed or reordered on one side must change in the same way on the
 * other, or every later value is read from the wrong place. The secondary constructor builds
 * arguments for an agency only, with no ad.
 */
package app.contact

import adtracking.events.AdInfo
import android.os.Parcel
import android.os.Parcelable
import app.analytics2.EntryPoint
import app.search2.ListingsViewMode
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * Arguments required by the contact screen.
 */
data class ContactArguments(
    val adId: String?,
    val deepLinkUrl: String?,
    val adInfo: AdInfo?,
    val agencyId: String?,
    val agencyName: String?,
    val courtId: String?,
    val courtName: String?,
    val isAgency: Boolean,
    val agencyPhones: List<Phone>,
    val adPosition: Int?,
    val origin: ListingsViewMode?,
    val entryPoint: EntryPoint?,
) : Parcelable {

    /**
     * Leaves every ad field (id, deep link, info, position, origin) null and always sets isAgency
     * to true. The ArrayList of phones is stored as the List field.
     */
    constructor(
        agencyId: String?,
        agencyName: String?,
        courtId: String?,
        courtName: String?,
        agencyPhones: ArrayList<Phone>,
        entryPoint: EntryPoint?,
    ) : this(
        adId = null,
        deepLinkUrl = null,
        adInfo = null,
        agencyId = agencyId,
        agencyName = agencyName,
        courtId = courtId,
        courtName = courtName,
        isAgency = true,
        agencyPhones = agencyPhones,
        adPosition = null,
        origin = null,
        entryPoint = entryPoint
    )

    companion object {
        // Exposes CREATOR as a static Java field, which is where the Parcelable mechanism looks
        // for the creator.
        @JvmField
        val CREATOR: Parcelable.Creator<ContactArguments> =
            object : Parcelable.Creator<ContactArguments> {
                // Each read must match, in type and position, the write at the same step in
                // writeToParcel. The class's own class loader is passed so that nested Parcelable
                // types can be found.
                override fun createFromParcel(parcel: Parcel): ContactArguments =
                    with(parcel) {
                        ContactArguments(
                            adId = readString(),
                            deepLinkUrl = readString(),
                            adInfo = readParcelable(
                                ContactArguments::class.java.classLoader
                            ),
                            agencyId = readString(),
                            agencyName = readString(),
                            courtId = readString(),
                            courtName = readString(),
                            isAgency = readInt() != 0,
                            agencyPhones = run {
                                // The list is written as its size followed by its items.
                                val size = readInt()
                                // readParcelable returns a nullable value, so the list is built as
                                // Phone? and then cast to List<Phone> without a runtime check.
                                val list = ArrayList<Phone?>(size)
                                for (index in 0 until size) {
                                    list.add(
                                        readParcelable<Phone>(
                                            ContactArguments::class.java.classLoader
                                        )
                                    )
                                }
                                @Suppress("UNCHECKED_CAST")
                                list as List<Phone>
                            },
                            adPosition = if (readInt() == 0) null else readInt(),
                            origin = readParcelable(
                                ContactArguments::class.java.classLoader
                            ),
                            entryPoint = readParcelable(
                                ContactArguments::class.java.classLoader
                            )
                        )
                    }

                // Used when an array of these arguments is read. It only allocates the array and
                // leaves every slot null.
                override fun newArray(size: Int): Array<ContactArguments?> = arrayOfNulls(size)
            }
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the order createFromParcel reads them. Nullable strings and Parcelables
     * are written directly, so null is handled by Parcel itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(adId)
            writeString(deepLinkUrl)
            writeParcelable(adInfo, flags)
            writeString(agencyId)
            writeString(agencyName)
            writeString(courtId)
            writeString(courtName)
            // The Boolean is stored as 1 or 0 and read back as true for any value other than 0.
            writeInt(if (isAgency) 1 else 0)
            // A size prefix lets the reader know how many phones follow. For example, two phones
            // write 2 and then two Parcelables, and the reader loops over 0 until 2.
            writeInt(agencyPhones.size)
            for (phone in agencyPhones) {
                writeParcelable(phone, flags)
            }
            // A nullable Int is written as a presence flag followed by the value.
            if (adPosition == null) {
                writeInt(0)
            } else {
                // For example, adPosition 5 writes 1 and then 5, while null writes only 0. The
                // reader reads the second Int only after a non-zero flag.
                writeInt(1)
                writeInt(adPosition)
            }
            writeParcelable(origin, flags)
            writeParcelable(entryPoint, flags)
        }
    }
}
