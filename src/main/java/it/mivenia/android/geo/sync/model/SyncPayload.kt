package it.mivenia.android.geo.sync.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * When constructed in code only url is required; the versions default to null and size to 0.
 */
@KeepGsonModel
data class SyncPayload(
    /** Version from which upgrade **/
    @SerializedName("ver_from")
    val fromVersion: String? = null,

    /** Version to which upgrade **/
    @SerializedName("ver_to")
    val toVersion: String? = null,

    /** The file size */
    val size: Long = 0,

    /** The url to download the file. **/
    val url: String
)
