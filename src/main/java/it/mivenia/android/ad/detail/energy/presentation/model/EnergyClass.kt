/*
 * A Parcelable holder for two nullable arrays, written by hand. Each array goes out as a presence
 * int (0 for null, 1 for present), then its length, then each element's own parcel data.
 * createFromParcel reads back in exactly that order, so any change to one side must be mirrored in
 * the other. equals and hashCode are overridden to compare array contents instead of array
 * identity.
 */
package it.mivenia.android.ad.detail.energy.presentation.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class EnergyClass(val consumptions: Array<Consumption>?, val features: Array<Feature>?) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Example: two consumptions and null features write 1, 2, two consumption payloads, then 0.
     * Reading this back returns features as null, not as an empty array.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (consumptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(consumptions.size)
            for (consumption in consumptions) {
                consumption.writeToParcel(out, flags)
            }
        }
        if (features == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(features.size)
            for (feature in features) {
                feature.writeToParcel(out, flags)
            }
        }
    }

    /**
     * contentEquals treats two null arrays as equal, but a null array and an empty array as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EnergyClass

        if (!consumptions.contentEquals(other.consumptions)) return false
        if (!features.contentEquals(other.features)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array counts as 0, which matches equals, where two nulls are equal.
        var result = consumptions?.contentHashCode() ?: 0
        result = 31 * result + (features?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnergyClass> = object : Parcelable.Creator<EnergyClass> {
            override fun createFromParcel(parcel: Parcel): EnergyClass {
                // Array's init lambda runs in index order, so each element is read back in the
                // position it was written. The size int is read only after the flag turns out
                // non-zero.
                val consumptions: Array<Consumption>? = if (parcel.readInt() == 0) { null } else { Array(parcel.readInt()) { Consumption.CREATOR.createFromParcel(parcel) } }
                val features: Array<Feature>? = if (parcel.readInt() == 0) { null } else { Array(parcel.readInt()) { parcelableCreator<Feature>().createFromParcel(parcel) } }
                return EnergyClass(consumptions, features)
            }

            override fun newArray(size: Int) = arrayOfNulls<EnergyClass>(size)
        }
    }

    @KeepGsonModel
    data class Value(val value: String, val color: String?) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * color may be null, and writeString handles that. value must not be null, because
         * createFromParcel unwraps the first string with !!.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
            out.writeString(color)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Value> = object : Parcelable.Creator<Value> {
                override fun createFromParcel(parcel: Parcel): Value {
                    // The !! throws NullPointerException if the parcel holds a null value string.
                    return Value(parcel.readString()!!, parcel.readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<Value>(size)
            }
        }
    }
}
