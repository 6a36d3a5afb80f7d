/*
 * Holds the details of one ad as an Android Parcelable value, so it can travel between components
 * and inside tracking events. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order and encoding: strings are written directly, booleans as the ints 0 or 1,
 * and some nullable values sit behind an int flag. As a Listing, text exposes idRemote and label
 * exposes rty. analyticsMap gives map access to the serializable analytics payload.
 */
package adtracking.events

import android.os.Parcel
import android.os.Parcelable
import app.listing.EntryPointType
import app.listing.Listing
import app.search2.ListingsViewMode
import app.parcel.ParcelIntWriter
import java.io.Serializable

data class AdInfo(
    val idRemote: String,
    val rty: String,
    override val position: Int?,
    val origin: ListingsViewMode?,
    val estateId: String?,
    val price: Long?,
    val category: String?,
    val promotionType: String?,
    val isAvailable: Boolean,
    val contract: String?,
    val isAuction: Boolean,
    val isLuxury: Boolean,
    val isNewConstruction: Boolean,
    val rooms: String?,
    val baths: String?,
    val city: String?,
    val region: String?,
    val macroZone: String?,
    val microZone: String?,
    val analytics: Serializable?,
    val touchPoint: EntryPointType?
) : Listing.PositionedListing, Listing, Parcelable {
    override val text get() = idRemote
    override val label get() = rty

    /**
     * Android finds the static CREATOR field to rebuild instances, so the companion must keep this
     * name.
     */
    companion object CREATOR : Parcelable.Creator<AdInfo> {
        override fun createFromParcel(parcel: Parcel): AdInfo {
            // Reads the fields by position in the order writeToParcel wrote them. A flag of 0
            // makes position, price or touchPoint null without reading a value, and any other flag
            // reads the value. A null idRemote or rty throws at the !!.
            return AdInfo(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readParcelable(AdInfo::class.java.classLoader),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(),
                parcel.readSerializable(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The stored name must match a current EntryPointType constant, or valueOf
                    // throws IllegalArgumentException.
                    EntryPointType.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<AdInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idRemote)
        out.writeString(rty)
        // Nullable values are written as a presence flag followed by the value
        position?.let { ParcelIntWriter.write(out, 1, it) } ?: out.writeInt(0)
        out.writeParcelable(origin, flags)
        out.writeString(estateId)
        // For example, a price of 250000 is written as int 1 and then long 250000, while a null
        // price is a single int 0.
        price?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        out.writeString(category)
        out.writeString(promotionType)
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeString(contract)
        out.writeInt(if (isAuction) 1 else 0)
        out.writeInt(if (isLuxury) 1 else 0)
        out.writeInt(if (isNewConstruction) 1 else 0)
        out.writeString(rooms)
        out.writeString(baths)
        out.writeString(city)
        out.writeString(region)
        out.writeString(macroZone)
        out.writeString(microZone)
        out.writeSerializable(analytics)
        // Storing the enum by name lets createFromParcel rebuild it with valueOf.
        touchPoint?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
    }

    /**
     * This is null when analytics is not a Map. Key and value types are not checked, so a wrong
     * entry type fails only where it is used.
     */
    val analyticsMap get() = @Suppress("UNCHECKED_CAST") (analytics as? Map<String, Any>)
}
