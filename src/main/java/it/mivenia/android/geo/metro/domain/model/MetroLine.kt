/*
 * Metro line record with id, name, label, fkCity and optional i18n text; activeMask maps to the
 * JSON field of the same name and defaults to 1.
 */
package it.mivenia.android.geo.metro.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class MetroLine(
    var id: Long = 0,
    /**
     * Metro line name
     */
    var name: String = "",
    /**
     * Metro line label
     */
    var label: String = "",
    var fkCity: Long = 0,
    var i18n: String? = null,
    @field:SerializedName("activeMask")
    var activeMask: Int = 1,
)
