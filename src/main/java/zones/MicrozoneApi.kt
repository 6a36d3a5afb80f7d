package zones

import retrofit2.Call
import i40.f_2
import i40.k_2
import i40.t_2
import i40.y_2
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2

interface MicrozoneApi {

    @f_2
    @k_2("X-Mockay-Call-Id: microzoneGet")
    fun fetchMicrozone(@y_2 url: String): Call<c0_2>

    /**
     * The query string fixes which microzone attributes are returned. fromVersion and toVersion
     * bound the sync range.
     */
    @f_2("microzones.json?fields=idMicrozona,nome,fkComune,fkMacrozona,i18n,disabled,activeMask")
    @k_2("X-Mockay-Call-Id: microzoneSync")
    fun syncMicrozones(
        @t_2("fromVersion") fromVersion: String,
        @t_2("toVersion") toVersion: String,
        @t_2("nation") nation: String?
    ): Call<SyncPayload>
}
