package geo2

import retrofit2.Call

import i40.f_2
import i40.k_2

import it.mivenia.android.geo.version.data.model.LastVersion

/**
 * Calls for the geo data's last version.
 */
interface VersionApi {

    /**
     * Every request carries this fixed call-id header next to the lastVersion query.
     */
    @k_2("X-Mockay-Call-Id: getLastSylaTra")
    @f_2("versions.json?action=lastVersion")
    fun getLastVersion(): Call<LastVersion>
}
