package app.maps.api

import retrofit2.Call
import i40.f_2
import i40.k_2
import i40.t_2
import i40.y_2
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2

interface MapsService {

    /**
     * The sync asks only for the id, disabled, version and type fields of each map.
     */
    @k_2("X-Mockay-Call-Id: mapSync")
    @f_2("maps.json?fields=idCartina,disabled,version,type")
    fun syncMaps(
        @t_2("fromVersion") fromVersion: String,
        @t_2("toVersion") toVersion: String,
        @t_2("nation") nation: String
    ): Call<SyncPayload>

    @k_2("X-Mockay-Call-Id: mapGet")
    @f_2
    fun getMapByUrl(
        @y_2 url: String
    ): Call<c0_2>
}
