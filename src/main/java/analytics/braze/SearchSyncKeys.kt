package analytics.braze

import app.json.asStringMap

/**
 * Keys and checks the search sync reads from the web service's search objects and from the local
 * searches' maps.
 */

/** The local remote_id of a saved web search: "S_01_" and its idRicerca, as Search.remoteKey reads it back. */
val Map<String, Any?>.searchCacheKey: String
    get() = "S_01_" + this["idRicerca"]

/** The local remote_id of a recent web search: "R_01_" and its idUltimaRicerca. */
val Map<String, Any?>.lastSearchCacheKey: String
    get() = "R_01_" + this["idUltimaRicerca"]

/**
 * True when the local search's _coredata search_status is the code [type] has in [searchFlags]
 * (for example "recent" and 2).
 */
fun matchesSearchStatus(type: String, search: Map<String, Any?>, searchFlags: Map<String, Any?>): Boolean {
    val status = search["_coredata"].asStringMap()["search_status"] ?: return false
    return status.toString() == searchFlags[type]?.toString()
}

/**
 * True when the web search names a place the locality filter can resolve: a drawn area, a
 * province or a comune (the entries FilterInputResolver reads).
 */
fun hasLocationFilter(search: Map<String, Any?>): Boolean {
    val area = search["poligono"]?.toString()
    if (!area.isNullOrEmpty() && area != "[]") return true
    if (!search["fkProvincia"]?.toString().isNullOrEmpty()) return true
    return search["fkComune"]?.toString()?.toIntOrNull() != null
}

/** A web timestamp as whole seconds in text, as the local searches store them; null when it is no number. */
fun Any?.toTimestampSeconds(): String? = when (this) {
    is Number -> toLong().toString()
    else -> this?.toString()?.toDoubleOrNull()?.toLong()?.toString()
}
