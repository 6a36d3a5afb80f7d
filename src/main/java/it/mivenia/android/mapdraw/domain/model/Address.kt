/*
 * Address record stored by Gson; equality and hash depend only on the name, ignoring letter case.
 */
package it.mivenia.android.mapdraw.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class Address(val name: String) {
    /**
     * Transient, so Gson leaves the id out of stored JSON.
     */
    @Transient
    var id: String? = null
    var latitude = 0.0
    var longitude = 0.0

    fun hasLongitude(): Boolean {
        // A coordinate of exactly 0.0 counts as missing.
        return !(longitude == 0.0)
    }

    fun hasLatitude(): Boolean {
        return !(latitude == 0.0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Address

        if (!name.equals(other.name, ignoreCase = true)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folding each character through upper case then lower case lets names that are equal
        // ignoring case hash alike, matching equals.
        return name.map { Character.toLowerCase(Character.toUpperCase(it)) }.hashCode()
    }

}
