/*
 * Holds a promo box's type, link and texts, read from JSON fields of the same names and passed
 * between components as a Parcelable. writeToParcel writes the enum name and then four strings,
 * and ParcelCreator reads them back in that same order, so the two must change together.
 */
package app.promo

import android.os.Parcel
import android.os.Parcelable
import json.JsonFieldName

data class AdvPromoBox(
        @get:JvmName("type")
        @JsonFieldName("type") val type: PromoType,
        @get:JvmName("link")
        @JsonFieldName("link") val link: String,
        @get:JvmName("title")
        @JsonFieldName("title") val title: String,
        @get:JvmName("subtitle")
        @JsonFieldName("subtitle") val subtitle: String,
        @get:JvmName("buttonLabel")
        @JsonFieldName("buttonLabel") val buttonLabel: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by name, and valueOf throws if the name read back matches no
        // PromoType.
        out.writeString(type.name)
        out.writeString(link)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(buttonLabel)
    }

    class ParcelCreator : Parcelable.Creator<AdvPromoBox> {
        /**
         * Each !! makes a null string in the parcel throw instead of building a box with missing
         * text.
         */
        override fun createFromParcel(parcel: Parcel): AdvPromoBox = AdvPromoBox(
                type = PromoType.valueOf(parcel.readString()!!),
                link = parcel.readString()!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                buttonLabel = parcel.readString()!!)

        override fun newArray(size: Int): Array<AdvPromoBox?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField val CREATOR: Parcelable.Creator<AdvPromoBox> = ParcelCreator()
    }
}
