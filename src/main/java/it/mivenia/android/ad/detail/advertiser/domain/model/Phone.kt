/*
 * Models an advertiser phone with a type, a number and an optional key override, parcelled as
 * type, number and key in that order. The key getter prefers the override and otherwise derives a
 * key from the type, with the landline key as the fallback for a null or unrecognized type.
 * compareTo orders phones for sorting.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Phone @JvmOverloads constructor(

    /**
     * The type of phone: [TYPE_MOBILE], [TYPE_LANDLINE] or [TYPE_VIRTUAL].
     */
    val type: String?,

    /**
     * The phone number
     */
    val number: String,

    /**
     * When set, overrides the key derived from [type].
     */
    private val _key: String? = null

) : Parcelable, Comparable<Phone> {

    /**
     * The key for this phone: [_key] if set, otherwise derived from [type].
     */
    val key: String
        get() = _key ?: when (type) {
            TYPE_MOBILE -> KEY_MOBILE
            TYPE_VIRTUAL -> KEY_VIRTUAL
            else -> KEY_LANDLINE
        }

    companion object {
        const val TYPE_MOBILE = "cellulare"
        const val TYPE_LANDLINE = "fisso"
        const val TYPE_VIRTUAL = "virtuale"

        private const val KEY_MOBILE = "cell"
        private const val KEY_LANDLINE = "tel"
        private const val KEY_VIRTUAL = "vTel"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Phone> {
            override fun createFromParcel(parcel: Parcel): Phone =
                Phone(parcel.readString(), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }

    override fun compareTo(other: Phone): Int = when {
        // When the types differ or other has no type, the number is ignored: a landline returns -1
        // and anything else returns 1, so a landline sorts before a mobile. Two phones of the same
        // non-null type compare their numbers as strings.
        other.type == null || other.type != type -> {
            if (TYPE_LANDLINE == type) {
                -1
            } else {
                1
            }
        }
        else                                     -> number.compareTo(other.number)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(type)
            writeString(number)
            writeString(_key)
        }
    }

    override fun describeContents(): Int = 0
}
