package app.geo.province2

import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2
import retrofit2.Call

interface ProvinceApi {

    @i40.k_2("X-Mockay-Call-Id: provinceGet")
    @i40.f_2
    fun fetchProvinces(
        @i40.y_2 url: String
    ): Call<c0_2>

    /**
     * Requests only the listed province fields, for changes between fromVersion and toVersion
     * within one nation.
     */
    @i40.k_2("X-Mockay-Call-Id: provinceSync")
    @i40.f_2("counties.json?fields=idProvincia,nome,fkRegione,prov_latitudine,prov_longitudine,disabled,i18n,active_mask")
    fun syncProvinces(
        @i40.t_2("fromVersion") fromVersion: String,
        @i40.t_2("toVersion") toVersion: String,
        @i40.t_2("nation") nation: String?
    ): Call<SyncPayload>

}
