package app.torrerix

import i40.c_2
import i40.e_2
import i40.k_2
import i40.o_2
import it.mivenia.android.data.network.ApiResponse
import j40.j_2

/**
 * Resolves the given url through mobile.json with serviceAction=resolveurl.
 */
interface UrlResolverApi {

    @k_2("X-Mockay-Call-Id: torreRix")
    @o_2("mobile.json?serviceAction=resolveurl")
    @e_2
    fun resolveUrl(@c_2("url")url: String): j_2<ApiResponse<String>>
}
