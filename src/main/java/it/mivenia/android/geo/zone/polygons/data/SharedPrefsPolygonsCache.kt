/*
 * Stores each polygon list as a Gson JSON string in its own named SharedPreferences file, keyed by
 * id. A single format version number is kept in the app's default SharedPreferences. Both
 * preference objects are created lazily on first use.
 */
package it.mivenia.android.geo.zone.polygons.data

import addresscache.PolygonListCache
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.google.gson.Gson

/**
 * A [PolygonListCache] to save into sharedprefs [GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel],
 * by dedicating a specific shared preferences name to it
 */
class SharedPrefsPolygonsCache(
    private val context: Context,
    private val gson: Gson,
    prefsName: String,
    private val versionKey: String
) : PolygonListCache {

    /**
     * Holds only the version key, so clear() on the named file leaves the version in place.
     */
    private val defaultPrefs = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    private val prefs = lazy {
        context.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )
    }

    override fun get(id: String?): GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel? {
        return prefs().getString(id, null)
            ?.let { gson.fromJson(it, GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel::class.java) }
    }

    override fun remove(id: String?) {
        prefs().edit { remove(id) }
    }

    override fun put(
        id: String?,
        model: GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel?
    ) {
        // The androidx edit extension applies the change without committing it synchronously.
        prefs().edit { putString(id, gson.toJson(model)) }
    }

    override fun clear() {
        prefs().edit { clear() }
    }

    private fun prefs(): SharedPreferences {
        return prefs.value
    }

    fun writeVersion() {
        defaultPrefs.value.edit {
            putInt(
                versionKey,
                4
            )
        }
    }

    /**
     * getInt falls back to 0, so a missing key reads as 0 and the result is never null.
     */
    fun getVersion(): Int? {
        return defaultPrefs.value.getInt(versionKey, 0)
    }
}
