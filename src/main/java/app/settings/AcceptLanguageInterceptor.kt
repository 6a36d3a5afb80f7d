/*
 * OkHttp interceptor that adds an Accept-Language header built from the current locale info to
 * every outgoing request.
 */
package app.settings

import app.core2.LocaleInfo
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

class AcceptLanguageInterceptor(private val localeInfo: LocaleInfo) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Locale.ROOT keeps the case mapping independent of the device locale.
        val language = localeInfo.languageCode().lowercase(Locale.ROOT)
        val country = localeInfo.countryCode().uppercase(Locale.ROOT)

        // For example, language "IT" and country "it" give "it-IT".
        val request = chain.request().newBuilder()
            .header("Accept-Language", "$language-$country")
            .build()

        return chain.proceed(request)
    }
}
