/*
 * Aggregates the extended detail of an ad: a count, optional sales history and detail sales,
 * ModDep, documents and auction data, plus lists of Details and Ad. The has-methods report which
 * parts hold content, and they treat a Sales or Documents with a null or empty list as absent.
 * writeToParcel emits the fields in constructor order, putting a 0/1 presence flag before each
 * nullable object and a size before each list. createFromParcel consumes them in that same order,
 * so the two must always change together.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class ExtDetail(
    val countImmobili: Int,
    val historySales: Sales?,
    val detailSales: Sales?,
    val modDep: ModDep?,
    val documents: Documents?,
    val details: List<Details>,
    val ads: List<Ad>,
    val auctionPvp: AuctionPvp?
) : Parcelable {

    fun hasAds(): Boolean {
        return ads.isNotEmpty()
    }

    fun hasDetailSales(): Boolean {
        // The smart cast on the val allows list to be read once the null check passes. A Sales
        // whose list is null or empty counts as having no data.
        return detailSales != null && !detailSales.list.isNullOrEmpty()
    }

    fun hasDetails(): Boolean {
        return details.isNotEmpty()
    }

    fun hasDocuments(): Boolean {
        return documents != null && !documents.docs.isNullOrEmpty()
    }

    fun hasHistorySales(): Boolean {
        return historySales != null && !historySales.list.isNullOrEmpty()
    }

    fun hasModDep(): Boolean {
        // Unlike the sales and documents checks, this one only tests for presence and does not
        // look inside ModDep.
        return modDep != null
    }

    fun hasAuctionPvp(): Boolean {
        return auctionPvp != null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countImmobili)
        // Flag 0 means the object is absent and nothing else is written, while flag 1 means the
        // object's own data follows. For example, a null historySales and a present detailSales
        // produce 0, then 1, then the detail sales data.
        if (historySales == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            historySales.writeToParcel(dest, flags)
        }
        if (detailSales == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            detailSales.writeToParcel(dest, flags)
        }
        if (modDep == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            modDep.writeToParcel(dest, flags)
        }
        if (documents == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            documents.writeToParcel(dest, flags)
        }
        // Lists are written as their size followed by each element, without per-item null markers
        dest.writeInt(details.size)
        for (detail in details) {
            detail.writeToParcel(dest, flags)
        }
        dest.writeInt(ads.size)
        for (ad in ads) {
            ad.writeToParcel(dest, flags)
        }
        if (auctionPvp == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            auctionPvp.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtDetail> =
            object : Parcelable.Creator<ExtDetail> {

                override fun createFromParcel(source: Parcel): ExtDetail {
                    // Kotlin evaluates arguments left to right, so each readInt flag is checked
                    // just before the object it guards. A flag of 0 skips that read and passes
                    // null.
                    return ExtDetail(source.readInt(),
                                     if (source.readInt() == 0) { null } else parcelableCreator<Sales>().createFromParcel(source),
                                     if (source.readInt() == 0) { null } else parcelableCreator<Sales>().createFromParcel(source),
                                     if (source.readInt() == 0) { null } else parcelableCreator<ModDep>().createFromParcel(source),
                                     if (source.readInt() == 0) { null } else Documents.CREATOR.createFromParcel(source),
                                     source.readInt().let { size ->
                                         ArrayList<Details>(size).apply {
                                             repeat(size) { add(Details.CREATOR.createFromParcel(source)) }
                                         }
                                     },
                                     source.readInt().let { size ->
                                         ArrayList<Ad>(size).apply {
                                             repeat(size) { add(Ad.CREATOR.createFromParcel(source)) }
                                         }
                                     },
                                     if (source.readInt() == 0) { null } else AuctionPvp.CREATOR.createFromParcel(source))
                }

                override fun newArray(size: Int) = arrayOfNulls<ExtDetail>(size)
            }
    }
}
