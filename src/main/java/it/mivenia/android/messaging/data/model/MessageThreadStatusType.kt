package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire names differ from constant names; for example, USER_BLOCKED_FRAUD is "fraud". Each
 * SerialName must match its SerializedName, since Gson and kotlinx.serialization decode
 * separately.
 */
@Serializable
@KeepGsonModel
enum class MessageThreadStatusType {

    // Thread is active.
    @SerialName("active")
    @SerializedName("active")
    ACTIVE,

    // Thread was blocked.
    @SerialName("blocked")
    @SerializedName("blocked")
    BLOCKED,

    // Thread was blocked because a user is offensive to the other.
    @SerialName("offensive")
    @SerializedName("offensive")
    USER_BLOCKED_OFFENSIVE,

    // Thread was blocked for some other reason.
    @SerialName("other")
    @SerializedName("other")
    USER_BLOCKED_OTHER,

    // Thread was blocked because of fraud.
    @SerialName("fraud")
    @SerializedName("fraud")
    USER_BLOCKED_FRAUD,

    // Thread is only allowed for phone call.
    @SerialName("phone-only")
    @SerializedName("phone-only")
    PHONE_ONLY

}
