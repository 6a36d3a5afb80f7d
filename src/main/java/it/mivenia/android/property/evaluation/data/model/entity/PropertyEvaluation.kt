/*
 * Holds a parcelable record with a nullable row id, string id and user id. writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package it.mivenia.android.property.evaluation.data.model.entity

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class PropertyEvaluation(
    private val _id: Long?,
    val id: String?,
    val userId: Long?
) : Parcelable {

    /**
     * The no-arg constructor fills in zero and empty values rather than nulls.
     */
    constructor() : this(0L, "", 0L)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue stores a type tag with each value, so nulls survive. The order _id, id,
        // userId must match createFromParcel.
        dest.writeValue(_id)
        dest.writeValue(id)
        dest.writeValue(userId)
    }

    /**
     * Gives read-only access to the private _id.
     */
    val rowId: Long? get() = _id

    companion object CREATOR : Parcelable.Creator<PropertyEvaluation> {
        // Read back in the same form writeToParcel uses (writeValue)
        override fun createFromParcel(source: Parcel) =
            PropertyEvaluation(
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readValue(String::class.java.classLoader) as String?,
                source.readValue(Long::class.java.classLoader) as Long?
            )

        override fun newArray(size: Int): Array<PropertyEvaluation?> {
            return arrayOfNulls(size)
        }
    }
}
