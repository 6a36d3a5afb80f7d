/*
 * Parcelable holding a request code, a result code and optional extras; writeToParcel passes them
 * with indexes 1 to 3 between l_2 calls.
 */
package parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.core2.l_2

class ParcelPayload(

    val requestCode: Int,

    val resultCode: Int,

    val extras: Bundle?

) : db.ParcelableBase() {

    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        // The value returned here is passed to the last l_2 call, so these two calls must stay
        // paired around all writes.
        val header = l_2.I(dest, 20293)
        l_2.K(dest, 1, 4)
        dest.writeInt(requestCode)
        l_2.K(dest, 2, 4)
        dest.writeInt(resultCode)
        l_2.z(dest, 3, extras)
        l_2.J(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelPayload> = ParcelPayloadCreator()
    }

}
