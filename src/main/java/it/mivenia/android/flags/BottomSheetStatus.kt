/*
 * Bottom sheet positions, each given one lowercase wire name shared by Gson and
 * kotlinx.serialization, so both parsers read the same JSON.
 */
package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
enum class BottomSheetStatus {
    @SerializedName("half")
    @SerialName("half")
    HALF,

    @SerializedName("collapsed")
    @SerialName("collapsed")
    COLLAPSED,

    /**
     * The wire name "full" differs from the constant name EXPANDED.
     */
    @SerializedName("full")
    @SerialName("full")
    EXPANDED;

    companion object {
        val BOTTOM_SHEET_STATUS_DEFAULT = HALF
    }
}
