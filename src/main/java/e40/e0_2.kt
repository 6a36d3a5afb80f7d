package e40

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit under the app's name: b() is create(). */
class e0_2(val retrofit: Retrofit) {
    fun <T> b(service: Class<T>): T = retrofit.create(service)

    /** Retrofit.Builder: b is the client, b() baseUrl(), a() addConverterFactory() and c() build(). */
    class b_2(private val builder: Retrofit.Builder) {
        constructor() : this(Retrofit.Builder())
        constructor(base: e0_2) : this(base.retrofit.newBuilder())

        @JvmField var b: OkHttpClient? = null

        fun b(baseUrl: String) = apply { builder.baseUrl(baseUrl) }
        fun a(factory: Converter.Factory) = apply { builder.addConverterFactory(factory) }
        fun c(): e0_2 {
            b?.let { builder.client(it) }
            return e0_2(builder.build())
        }
    }
}
