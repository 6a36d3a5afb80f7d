package app.search.dao

import it.mivenia.android.domain.AppProvider

/** Reads a search's filters back from the JSON text that the adapters store with the app's Gson. */
@Suppress("UNUSED_PARAMETER")
class l_2(flags: Int) {
    fun j(json: String?): Map<*, *>? = Companion.j(json)

    companion object {
        fun j(json: String?): Map<*, *>? = AppProvider.gson().fromJson(json, Map::class.java)
    }
}
