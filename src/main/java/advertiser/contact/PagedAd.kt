/*
 * Bundles an ad with an optional list position and listings view mode so it can travel through a
 * Parcel. writeToParcel and CREATOR must use the same field order: ad, then position, then origin.
 */
package advertiser.contact

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelIntWriter
import app.search2.ListingsViewMode
import it.mivenia.android.ad.domain.model.Ad

data class PagedAd(
    val ad: Ad,
    val adPosition: Int?,
    val origin: ListingsViewMode?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ad, flags)
       // createFromParcel reads one int as a presence marker, where 0 means null, and then reads
       // the position, so writeWithFlag has to write a nonzero marker before the value.
       adPosition?.let {
           ParcelIntWriter.writeWithFlag(dest, 1, it)
       } ?: let {
           dest.writeInt(0)
       }
        dest.writeParcelable(origin,flags)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PagedAd> = object : Parcelable.Creator<PagedAd> {

            override fun createFromParcel(parcel: Parcel): PagedAd {
                return PagedAd(
                    parcel.readParcelable(PagedAd::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readParcelable(PagedAd::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PagedAd?> {
                return arrayOfNulls(size)
            }
        }
    }
}
