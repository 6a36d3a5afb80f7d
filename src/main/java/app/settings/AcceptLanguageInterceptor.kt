package app.settings

import app.core2.LocaleInfo
import m30.b0_2
import m30.s_2
import r30.f_2
import java.io.IOException
import java.util.Locale

class AcceptLanguageInterceptor(private val localeInfo: LocaleInfo) : s_2 {

    @Throws(IOException::class)
    override fun a(chain: f_2): b0_2 {
        // Locale.ROOT keeps casing independent of the device locale; for example "IT" and "it"
        // give "it-IT".
        val language = localeInfo.languageCode().lowercase(Locale.ROOT)
        val country = localeInfo.countryCode().uppercase(Locale.ROOT)

        val request = chain.e.b()
            .a("Accept-Language", "$language-$country")
            .b()

        return chain.a(request)
    }
}
