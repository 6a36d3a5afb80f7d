package app.core2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Keeps the country the user picked in the default shared preferences, under the key that
 * [CountryHelper.getCountry] reads.
 */
class CountryStore(private val context: Context) {

    val preferences: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun setCountry(country: String) {
        preferences.value.edit().putString("indomio.country", country).apply()
    }
}
