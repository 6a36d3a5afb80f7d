/*
 * Keeps a set of search hash codes in the default shared preferences, with calls to add a hash,
 * test membership and clear the whole set.
 */
package app.search4

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SearchPopupPrefs(private val context: Context) {
    /**
     * The JvmName avoids a clash between this property's generated getter and the getPreferences
     * function. The preferences are loaded lazily on first use.
     */
    @get:JvmName("lazyPreferences")
    private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    /**
     * Checks whether [hashcode] is among the stored popup hashes.
     */
    fun containsPopupHash(hashcode: String): Boolean {
        // A missing or null stored set counts as not containing the hash.
        return getPreferences().getStringSet(PREF_SEARCHES_POPUP, setOf())?.contains(hashcode) ?: false
    }

    fun clearPopupHashes(): Boolean {
        val editor = getPreferences().edit()
        editor.remove(PREF_SEARCHES_POPUP)
        return editor.commit()
    }

    /**
     * Adds [hashcode] to the set of stored popup hashes.
     */
    fun addPopupHash(hashcode: String) {
        val oldSearches = getPreferences().getStringSet(PREF_SEARCHES_POPUP, setOf())
        val editor = getPreferences().edit()
        // The stored set is copied into a new HashSet before adding, because the instance returned
        // by getStringSet must not be changed in place.
        editor.putStringSet(PREF_SEARCHES_POPUP, HashSet(oldSearches!!).apply {
            add(hashcode)
        })
        // commit writes synchronously. Its result is ignored here, while clearPopupHashes returns
        // it.
        editor.commit()
    }

    fun getPreferences(): SharedPreferences = preferences

    companion object {
        /**
         * Preferences names for private use
         */
        private const val PREF_SEARCHES_POPUP = "searches_popup_hash"
    }
}
