package it.mivenia.android.geo.metro.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel
import uf.b_2

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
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
    @field:b_2("activeMask")
    var activeMask: Int = 1,
)
