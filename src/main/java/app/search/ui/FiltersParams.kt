/*
 * Carries filter values and two optional picker items through a Parcel. writeToParcel and
 * createFromParcel must keep the same order: the map size, then each key and its value, then
 * primary, then secondary.
 */
package app.search.ui

import android.os.Parcel
import android.os.Parcelable
import picker.PickerItem

data class FiltersParams(val values: Map<String?, String?>, val primary: PickerItem?, val secondary: PickerItem?) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(values.size)
		for ((key, value) in values) {
			dest.writeString(key)
			dest.writeString(value)
		}
		dest.writeParcelable(primary, flags)
		dest.writeParcelable(secondary, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FiltersParams> = ParamsCreator()
	}

	class ParamsCreator : Parcelable.Creator<FiltersParams> {
		override fun createFromParcel(source: Parcel): FiltersParams {
			val size = source.readInt()
			// LinkedHashMap keeps entries in the order they were written. A null key or value read
			// from the parcel is stored as null.
			val info: MutableMap<String?, String?> = LinkedHashMap(size)
			for (i in 0 until size) {
				info[source.readString()] = source.readString()
			}
			// Both items use this class's loader so that PickerItem classes can be resolved when
			// read.
			val item1 = source.readParcelable<PickerItem>(FiltersParams::class.java.classLoader)
			val item2 = source.readParcelable<PickerItem>(FiltersParams::class.java.classLoader)
			return FiltersParams(info, item1, item2)
		}

		override fun newArray(size: Int): Array<FiltersParams?> {
			return arrayOfNulls(size)
		}
	}
}
