/*
 * Parcelable agent record. writeToParcel and AgentCreator must keep the same field order and
 * types, or fields read back shifted.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Agent(
        val id: Long,
        val name: String,
        val surname: String,
        val gender: String?,
        val imageUrl: String?
) : Parcelable {

    class AgentCreator : Parcelable.Creator<Agent> {
        /**
         * Reads fields in the exact order writeToParcel writes them. Name and surname are asserted
         * non-null, so a parcel holding null there throws.
         */
        override fun createFromParcel(p: Parcel) = Agent(id = p.readLong(), name = p.readString()!!, surname = p.readString()!!, gender = p.readString(), imageUrl = p.readString())
        override fun newArray(size: Int): Array<Agent?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(name)
        writeString(surname)
        writeString(gender)
        writeString(imageUrl)
    }

    companion object {
        @JvmField val CREATOR = AgentCreator()
    }
}
