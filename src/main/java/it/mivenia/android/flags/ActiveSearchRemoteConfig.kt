package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

// Data class representing the remote configuration for active search
@KeepGsonModel
@Serializable
data class ActiveSearchRemoteConfig(
    @SerializedName("visibility") val visibility: Visibility = Visibility(),
    @SerializedName("defaultValue") val defaultValue: DefaultValue = DefaultValue()
) {

    // Data class for visibility settings
    @KeepGsonModel
    @Serializable
    data class Visibility(
        @SerializedName("searchResultsThreshold") val searchResultsThreshold: Int = 3000
    )

    // Data class for default values
    @KeepGsonModel
    @Serializable
    data class DefaultValue(
        @SerializedName("searchResultsThreshold") val searchResultsThreshold: Int = 1500,
        @SerializedName("selectedFiltersThreshold") val selectedFiltersThreshold: Int = 4,
        @SerializedName("saveSearchOpenedByUser") val saveSearchOpenedByUser: Boolean = true
    )
}
