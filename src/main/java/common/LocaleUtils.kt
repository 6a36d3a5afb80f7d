/*
 * Names the language of HttpClient's default locale for display.
 */
package common

import android.content.Context
import app.core2.HttpClient

object LocaleUtils {
    fun getDisplayLanguage(context: Context): String = HttpClient.getDefaultLocale().displayLanguage
}
