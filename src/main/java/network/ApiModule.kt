/*
 * Builds an AutocompleteApi the first time apiService is read, from the default network client,
 * the configured geo base URL and three converter factories. The same instance is reused
 * afterwards.
 */
package network

import app.core2.NetworkClients
import app.geocoder.AutocompleteApi
import converters.BoundingBoxConverterFactory
import converters.LatLngConverterFactory
import e40.e0_2
import it.mivenia.android.domain.AppProvider
import retrofit2.converter.gson.GsonConverterFactory

object ApiModule {

    /**
     * Kotlin's default lazy mode synchronizes initialization, so concurrent first reads still
     * build only one instance.
     */
    @JvmStatic
    val apiService: Lazy<AutocompleteApi> = lazy {
        val builder = e0_2.b_2()
        builder.b = NetworkClients.instance.defaultClient
        builder.b(AppProvider.config().geoBaseUrl)
        builder.a(LatLngConverterFactory)
        builder.a(BoundingBoxConverterFactory)
        builder.a(GsonConverterFactory.create(AppProvider.gson()))
        builder.c().b(AutocompleteApi::class.java)
    }
}
