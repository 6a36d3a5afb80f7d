/*
 * Region record kept in a local database row and filled from JSON by the SerializedName keys.
 * Equality and hashing use only id and the nullable name.
 */
package it.mivenia.android.geo.region.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * Rappresenta una specifica regione.
 */
@KeepDbModel
class Region {
    /**
     * Local database row id.
     */
    @Suppress("PropertyName")
    private var _id: Long = 0

    @SerializedName("idRegione")
    var id = ""

    @SerializedName("nome")
    var name: String? = null

    @SerializedName("fkNazione")
    var fkNation = ""

    @SerializedName("fkCapoluogo")
    var county: String? = null

    @SerializedName("keyurl")
    var keyUrl: String? = null

    @SerializedName("active_mask")
    var activeMask: Int = 0

    @SerializedName("uuid")
    var uuid: String? = null

    /**
     * Two null names count as equal. Differences in fkNation, county, keyUrl, activeMask or uuid
     * do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Region
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    /**
     * A null name contributes 0. For example, id "x" with a null name hashes to 31 *
     * "x".hashCode(), consistent with equals treating two null names as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
