package zones

import retrofit2.Call
import i40.f_2
import i40.k_2
import i40.s_2
import i40.t_2
import i40.y_2
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2

interface ZoneApi {

    @f_2
    @k_2("X-Mockay-Call-Id: zoneGet")
    fun fetchZone(@y_2 url: String): Call<c0_2>

    /**
     * The query string fixes which zone attributes are returned. fromVersion and toVersion bound
     * the sync range.
     */
    @f_2("zones.json?fields=idMacrozona,nome,fkComune,i18n,disabled,activeMask")
    @k_2("X-Mockay-Call-Id: zoneSync")
    fun syncZones(
        @t_2("fromVersion") fromVersion: String,
        @t_2("toVersion") toVersion: String,
        @t_2("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * {polygonsType} is joined to {version} with no separator, so the value must supply any
     * trailing slash. It is declared encoded.
     */
    @f_2("{polygonsType}{version}/1/{idCity}")
    @k_2("X-Mockay-Call-Id: zoneGetPolygons")
    fun fetchZonePolygons(
        @s_2(value = "polygonsType", encoded = true) polygonsType: String,
        @s_2("version") zoneVersion: String,
        @s_2("idCity") cityId: String,
        @t_2("nation") nation: String?,
    ): Call<c0_2>
}
