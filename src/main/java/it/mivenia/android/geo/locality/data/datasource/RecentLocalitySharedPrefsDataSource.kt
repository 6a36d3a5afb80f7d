/*
 * Keeps the recent locality suggestions as one JSON list under a single key of a private
 * preferences file, converted with the Gson from AppProvider. Every change reads the whole list,
 * edits it in memory and writes it back whole through save.
 */
package it.mivenia.android.geo.locality.data.datasource

import android.content.Context
import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import search.locality.RecentSuggestions

/**
 * The recently searched localities, kept in their own shared preferences file.
 */
class RecentLocalitySharedPrefsDataSource(context: Context) : RecentSuggestions {
    private val prefs = context.getSharedPreferences("recent_localities", Context.MODE_PRIVATE)

    /** Forgets every stored locality. */
    override fun clear(): Boolean {
        // apply writes in the background, so true is returned before the outcome of the write is
        // known.
        prefs.edit().clear().apply()
        return true
    }

    /** The stored localities, the latest first. */
    override fun getSuggestions(): List<LocalitySearchSuggestion>? =
        prefs.getString(KEY, null)?.let {
            // The TypeToken keeps the element type for Gson; with no stored key the result is
            // null, not an empty list.
            AppProvider.gson().fromJson<List<LocalitySearchSuggestion>>(it, object : TypeToken<List<LocalitySearchSuggestion>>() {}.type)
        }

    /** Puts the locality first, dropping an equal earlier entry. */
    override fun addSuggestion(suggestion: LocalitySearchSuggestion): Boolean =
        save(listOf(suggestion) + getSuggestions().orEmpty().filter { it != suggestion })

    override fun removeSuggestion(suggestion: LocalitySearchSuggestion): Boolean {
        val suggestions = getSuggestions().orEmpty()
        // A suggestion that isn't stored gives false and nothing is written; otherwise the result
        // is the commit's.
        return suggestion in suggestions && save(suggestions.filter { it != suggestion })
    }

    /**
     * commit writes at once and returns whether the write succeeded, which becomes the caller's
     * result.
     */
    private fun save(suggestions: List<LocalitySearchSuggestion>): Boolean =
        prefs.edit().putString(KEY, AppProvider.gson().toJson(suggestions)).commit()

    private companion object {
        const val KEY = "suggestions"
    }
}
