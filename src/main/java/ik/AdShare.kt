/*
 * Carries share text, an optional image file and a string resource id for the subject, and writes
 * them to and reads them from a `Parcel` by hand.
 */
package ik

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.File

data class AdShare(
    val shareTextBody: String,
    val shareImageFile: File?,
    @StringRes
    val shareSubject: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written as text, file, subject. `createFromParcel` must read them back in exactly
     * this order, or the values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareTextBody)
        parcel.writeSerializable(shareImageFile)
        parcel.writeInt(shareSubject)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdShare> {
            // `readString()!!` throws if the stored text was null, and a null file comes back as
            // null through the `File?` cast.
            override fun createFromParcel(parcel: Parcel) =
                AdShare(
                    shareTextBody = parcel.readString()!!,
                    shareImageFile = parcel.readSerializable() as File?,
                    shareSubject = parcel.readInt()
                )

            override fun newArray(size: Int): Array<AdShare?> = arrayOfNulls(size)
        }
    }
}
