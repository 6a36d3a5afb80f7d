package it.mivenia.android.geo.city.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import kotlinx.parcelize.Parcelize

/**
 * A row of the City table of the cities database.
 */
@KeepDbModel
@Parcelize
class City(
    var idComune: Long = 0,
    var nome: String? = null,
    var fkProvincia: String? = null,
    var numzone: Int = 0,
    var fkTipoMacrozoneComune: Int? = null,
    var capoluogo: Int = 0,
    var disabled: Boolean = false,
    var activeMask: Int = 3,
    var i18n: String? = null,
    var orderField: Int = 0,
) : Parcelable {

    constructor(id: Long, name: String) : this(idComune = id, nome = name)

    /**
     * A city whose zones are grouped into macrozones of a type.
     */
    val isUrbanArea: Boolean
        get() = fkTipoMacrozoneComune != null
}
