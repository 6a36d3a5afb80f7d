/*
 * Holds one microzone with links to a macrozone and a comune, plus a disabled flag, translations,
 * an activeMask and fkGeotools. Equality and hashing depend only on idMicrozona, so two instances
 * with the same id but different names count as equal in sets and maps.
 */
package it.mivenia.android.geo.zone.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class Microzone(
    var nome: String? = null,
    var idMicrozona: Long = 0,
    var fkMacrozona: Long = 0,
    var fkComune: Long = 0,
    var isDisabled: Boolean = false,
    var i18n: String? = null,
    @SerializedName("activeMask")
    var activeMask: Int = 1,
    var fkGeotools: Int? = 0) {
    private var _id: Long = 0

    /**
     * toInt keeps only the low 32 bits, so ids beyond Int range wrap instead of failing.
     */
    val intIdMicrozona: Int
        get() = idMicrozona.toInt()

    val intFkMacrozona: Int
        get() = fkMacrozona.toInt()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val microzone = o as Microzone

        return idMicrozona == microzone.idMicrozona
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits, matching Long.hashCode; for id 5 this gives 5.
        return (idMicrozona xor idMicrozona.ushr(32)).toInt()
    }
}
