/*
 * Carries a social sign-in's profile fields and token as nullable strings and makes them
 * Parcelable so they can be passed between Android components. writeToParcel writes the eight
 * fields in declaration order and the CREATOR companion reads them back in that same order, so the
 * two lists must always be changed together.
 */
package auth.social

import android.os.Parcel
import android.os.Parcelable
import app.auth.event.AuthMethod

data class SocialUser(
    val name: String? = null,
    val surname: String? = null,
    val mail: String? = null,
    val userId: String? = null,
    val mode: String? = null,
    val type: String? = null,
    val accountType: String? = null,
    val token: String? = null
) : Parcelable {

    /**
     * Maps [accountType] to its [AuthMethod].
     * Any other value falls back to [AuthMethod.EmailMethod].
     */
    fun resolveProvider(): AuthMethod {
        // Matching is exact and case-sensitive, and a null accountType also takes the email
        // fallback.
        return when (accountType) {
            "huawei" -> AuthMethod.HuaweiMethod
            "facebook" -> AuthMethod.FacebookMethod
            "google3" -> AuthMethod.GoogleMethod
            else -> AuthMethod.EmailMethod
        }
    }

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so absent fields round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(mail)
        parcel.writeString(userId)
        parcel.writeString(mode)
        parcel.writeString(type)
        parcel.writeString(accountType)
        parcel.writeString(token)
    }

    /**
     * Android rebuilds parcels through a static field named CREATOR, which naming the companion
     * CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<SocialUser> {
        override fun createFromParcel(parcel: Parcel): SocialUser {
            return SocialUser(
                name = parcel.readString(),
                surname = parcel.readString(),
                mail = parcel.readString(),
                userId = parcel.readString(),
                mode = parcel.readString(),
                type = parcel.readString(),
                accountType = parcel.readString(),
                token = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialUser?> {
            return arrayOfNulls(size)
        }
    }

}
