/*
 * Immutable description of an image or video gallery that can travel in an Android Parcel.
 * writeToParcel and ImageCollectionCreator.createFromParcel must keep the same field order: three
 * string lists, cover, width, height, the video flag as an int, then caption. Changing the order
 * on one side only would misread every later field. Builder replaces lists that were never set
 * with empty ones and always leaves cover null.
 */
package app.imagelist

import android.os.Parcel
import android.os.Parcelable

class ImageCollection(
    val items: List<String>,
    val thumbs: List<String>,
    val imageLabels: List<String>,
    val cover: String?,
    val width: Int,
    val height: Int,
    val isVideo: Boolean,
    val caption: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(items)
        out.writeStringList(thumbs)
        out.writeStringList(imageLabels)
        out.writeString(cover)
        out.writeInt(width)
        out.writeInt(height)
        // The Boolean is stored as 1 or 0. Any nonzero int reads back as true.
        out.writeInt(if (isVideo) 1 else 0)
        out.writeString(caption)
    }

    class Builder {
        var items: List<String>? = null
        var thumbs: List<String>? = null
        var imageLabels: List<String>? = null
        var width = 0
        var height = 0
        var isVideo = false
        var caption: String? = null

        fun build(): ImageCollection {
            return ImageCollection(
                items ?: emptyList(), thumbs ?: emptyList(), imageLabels ?: emptyList(), null, width, height, isVideo, caption
            )
        }
    }

    class ImageCollectionCreator : Parcelable.Creator<ImageCollection> {
        override fun createFromParcel(parcel: Parcel): ImageCollection {
            return ImageCollection(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageCollection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCollection> = ImageCollectionCreator()
    }
}
