package it.mivenia.android.geo.locality.data.datasource

import android.content.Context

/**
 * The recently searched localities, kept in their own shared preferences file.
 */
class RecentLocalitySharedPrefsDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("recent_localities", Context.MODE_PRIVATE)

    /** Forgets every stored locality. */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
