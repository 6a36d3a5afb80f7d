package localization

import com.google.gson.Gson
import it.mivenia.android.domain.AppProvider
import logging.Log2

/**
 * Utility object for localizing names based on a JSON string.
 */
object NameLocalizer {

    private val gson: Gson = AppProvider.gson()

    /**
     * Function to localize a name based on the provided country code and a JSON string.
     *
     * @param countryCode The country code to determine the localized name.
     * @param json        The JSON string to be used for localization.
     * @param fallback    The name to be used if localization fails.
     * @return The localized name or the fallback name if localization fails.
     */
    fun localizeName(
        countryCode: String,
        json: String?,
        fallback: String?
    ): String? {
        var localizedName = fallback

        // Malformed JSON or values of an unexpected shape throw here, are logged, and leave the
        // fallback in place.
        try {
            // Null, empty or "{}" input skips parsing and returns the fallback.
            if (!json.isNullOrEmpty() && json != "{}") {
                // Expected JSON format: {"en":{"nome":"Greece"},"fr":{"nome":"Grèce"},"it":{"nome":"Grecia"}}
                val nameDictionary: MutableMap<String, MutableMap<String, String>>? =
                    gson.fromJson(json, MutableMap::class.java) as MutableMap<String, MutableMap<String, String>>?

                val localizedKey = countryCode.lowercase()

                // A missing language key or missing "nome" entry yields the fallback. The key is
                // the lowercased country code, so "EN" matches "en".
                localizedName = nameDictionary?.get(localizedKey)?.let { dictionary ->
                    dictionary["nome"]?.let { name ->
                        name.replaceFirstChar(Char::titlecase)
                    }
                } ?: fallback
            }
        } catch (e: Exception) {
            Log2.logException("i18n", e)
        }

        return localizedName
    }
}
