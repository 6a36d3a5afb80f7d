/*
 * Province record kept in a local database row and filled from JSON through the SerializedName
 * keys. isDisabled and i18n have no annotation, so Gson matches them by field name. Identity rests
 * on id and name only.
 */
package it.mivenia.android.geo.province.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class Province {
    /**
     * Local database row id.
     */
    @Suppress("PropertyName")
    private var _id: Long = 0

    @SerializedName("idProvincia")
    var id: String = ""

    @SerializedName("nome")
    var name: String = ""

    @SerializedName("fkRegione")
    var fkRegion: String = ""

    @SerializedName("active_mask")
    var activeMask: Int = 0

    var isDisabled: Boolean = false

    var i18n: String? = null

    /**
     * Provinces that differ only in region, mask, disabled flag or i18n compare equal, so sets and
     * maps treat them as duplicates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Province
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Only id and name are hashed, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
