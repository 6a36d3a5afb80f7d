package it.mivenia.android.geo.metro.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * Every parameter has a default, so a no-argument constructor exists. enabled and activeMask start
 * at 1, and coordinates start at 0.0.
 */
@KeepDbModel
class MetroStation (
    var id: Long = 0,

    /**
     * Metro station name
     */
    var name: String = "",

    /**
     * Metro station latitude
     */
    var latitude: Double = 0.0,

    /**
     * Metro station longitude
     */
    var longitude: Double = 0.0,

    /**
     * Metro station enabled
     */
    var enabled: Int = 1,

    /**
     * Metro station fkMetro
     */
    var fkMetro: Long = 0,

    var stopNumber: Int = 0,

    var i18n: String? = null,

    @field:SerializedName("activeMask")
    var activeMask: Int = 1,
)
