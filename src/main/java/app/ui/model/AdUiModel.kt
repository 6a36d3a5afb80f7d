/*
 * Holds the display data for one listing and flattens it to and from an Android Parcel so it can
 * travel between components. writeToParcel writes the fields in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. Adding, removing or
 * reordering a field means changing both methods together. Status bits are exposed through small
 * flag accessors. The ad property is not written, so every instance rebuilt from a parcel has ad
 * set to null.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.area.domain.model.ShapeStyle

data class AdUiModel(
    val id: String,
    val agency: Agency?,
    val brokerageId: String,
    val status: Int,
    val price: String,
    val address: String,
    val geoHash: String,
    val latitude: Double,
    val longitude: Double,
    val typology: String,
    val surface: String,
    val luxury: Boolean,
    val roomCount: String,
    val bathroomCount: String,
    val unitsCount: String,
    val note: String?,
    val detailInfoList: List<DetailInfo>,
    val imageList: List<String>,
    val planimetrieList: List<String>,
    val imagesCount: Int,
    val planimetrieCount: Int,
    val isAdNew: Boolean,
    val isExpired: Boolean,
    val isNewConstruction: Boolean,
    val mapObjects: List<ShapeStyle>,
    val startPrice: String?,
    val discount: String,
    val floor: String,
    val visibilityFlag: Feature?,
    val shouldHideNcBadge: Boolean,
    val currentImagePosition: Int,
    val isUnread: Boolean,
    val ad: Ad?,
) : Parcelable {
    /**
     * Infix and binds tighter than !=, so this tests (8 and status) != 0. For status 12 (binary
     * 1100) both this and the bit-4 flag are true; for status 5 (0101) only the bit-4 flag is.
     */
    val hasStatusFlag8 get() = 8 and status != 0
    val hasStatusFlag4 get() = 4 and status != 0
    /**
     * Saved and blacklisted are independent bits of status, so one ad can report both at once.
     */
    fun isSaved() = hasStatusFlag4
    fun isBlacklisted() = hasStatusFlag8

    /**
     * Pairs a display label with a colour stored as an Int.
     */
    data class VisibilityFlag(
        val label: String,
        val color:Int
    )

    /**
     * Zero reports that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the wire format. A Parcel carries no field names, so a mismatch with
     * createFromParcel shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // writeParcelable also accepts null, so a missing agency or visibilityFlag round-trips
            // as null.
            writeParcelable(agency,flags)
            writeString(brokerageId)
            writeInt(status)
            writeString(price)
            writeString(address)
            writeString(geoHash)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(typology)
            writeString(surface)
            // Booleans are stored as 1 or 0 and read back with != 0.
            writeInt(if (luxury) 1 else 0)
            writeString(roomCount)
            writeString(bathroomCount)
            writeString(unitsCount)
            writeString(note)
            // Lists of parcelables are written as their size followed by the items
            writeInt(detailInfoList.size)
            detailInfoList.forEach { this.writeParcelable(it,flags) }
            // String lists use the platform's length-prefixed format, which createStringArrayList
            // reads back.
            writeStringList(imageList)
            writeStringList(planimetrieList)
            writeInt(imagesCount)
            writeInt(planimetrieCount)
            writeInt(if (isAdNew) 1 else 0)
            writeInt(if (isExpired) 1 else 0)
            writeInt(if (isNewConstruction) 1 else 0)
            writeInt(mapObjects.size)
            mapObjects.forEach { this.writeParcelable(it,flags) }
            writeString(startPrice)
            writeString(discount)
            writeString(floor)
            writeParcelable(visibilityFlag,flags)
            writeInt(if (shouldHideNcBadge) 1 else 0)
            writeInt(currentImagePosition)
            writeInt(if (isUnread) 1 else 0)

        }
    }

    /**
     * Named CREATOR so Android finds it as the static field it looks up when unparcelling
     * AdUiModel.
     */
    companion object CREATOR : Parcelable.Creator<AdUiModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AdUiModel {
            // Each !! expects a string that was written non-null, and reading a null here throws
            // NullPointerException. note and startPrice are read without it because they may be
            // null.
            val id = parcel.readString()!!
            // The AdUiModel class loader is passed so the nested parcelable classes can be
            // resolved.
            val agency = parcel.readParcelable<Agency>(AdUiModel::class.java.classLoader)
            val brokerageId = parcel.readString()!!
            val status = parcel.readInt()
            val price = parcel.readString()!!
            val address = parcel.readString()!!
            val geoHash = parcel.readString()!!
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val typology = parcel.readString()!!
            val surface = parcel.readString()!!
            val luxury = parcel.readInt() != 0
            val roomCount = parcel.readString()!!
            val bathroomCount = parcel.readString()!!
            val unitsCount = parcel.readString()!!
            val note = parcel.readString()
            // The size written before the items tells MutableList how many DetailInfo entries to
            // read. For example, 3 is followed by three parcelables.
            val count = parcel.readInt()
            val detailInfoList = MutableList(count) {
                parcel.readParcelable<DetailInfo>(AdUiModel::class.java.classLoader)
            } as List<DetailInfo>
            val imageList = parcel.createStringArrayList()!!
            val planimetrieList = parcel.createStringArrayList()!!
            val imagesCount = parcel.readInt()
            val planimetrieCount = parcel.readInt()
            val isAdNew = parcel.readInt() != 0
            val isExpired = parcel.readInt() != 0
            val isNewConstruction = parcel.readInt() != 0
            val countObj = parcel.readInt()
            val mapObjects = MutableList(countObj) {
                parcel.readParcelable<ShapeStyle>(AdUiModel::class.java.classLoader)
            } as List<ShapeStyle>
            val startPrice = parcel.readString()
            val discount = parcel.readString()!!
            val floor = parcel.readString()!!
            val visibilityFlag = parcel.readParcelable<Feature>(AdUiModel::class.java.classLoader)
            val shouldHideNcBadge = parcel.readInt() != 0
            val currentImagePosition = parcel.readInt()
            val isUnread = parcel.readInt() != 0

            // The last argument sets ad to null, since ad is not part of the parcel.
            return AdUiModel(id,agency,brokerageId,status,price,address,geoHash,
                latitude,longitude,typology,surface,luxury,roomCount,bathroomCount,
                unitsCount,note,detailInfoList,imageList,planimetrieList,
                imagesCount,planimetrieCount,isAdNew, isExpired,
                isNewConstruction,mapObjects, startPrice,discount,floor,
                visibilityFlag, shouldHideNcBadge,currentImagePosition, isUnread, null)
        }

        /**
         * The framework uses this to allocate typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<AdUiModel?> {
            return arrayOfNulls(size)
        }

    }
}
