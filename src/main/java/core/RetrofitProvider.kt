package core

import app.core2.NetworkClients
import retrofit2.Retrofit

/**
 * The app's Retrofit instances: the API one and the web one.
 */
object RetrofitProvider {
    fun retrofit(): Retrofit = NetworkClients.apiRetrofit!!

    fun secondaryRetrofit(): Retrofit = NetworkClients.webRetrofit!!
}
