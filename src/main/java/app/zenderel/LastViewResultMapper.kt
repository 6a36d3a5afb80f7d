/*
 * Turns one raw webservice result into a last-view row, or returns null when the key that
 * keyBuilder builds from its webservices_query map is already in the cache. The row holds the
 * matched type flag names, the timestamp, aid, rty and note.
 */
package app.zenderel

import app.json.newMap

internal class LastViewResultMapper(
    private val keyBuilder: AdSyncProcessor,
    private val cache: LinkedHashMap<String, Any>,
    private val typeFlags: Map<String, Any>
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        // Casts are unchecked, so a null or non-map input, or a missing query map, throws.
        val result: Map<String, Any?> = it as Map<String, Any>
        val data: Map<String, Any?> = result["webservices_query"] as Map<String, Any>
        val key: String = keyBuilder.buildAdKey(data)
        return if (cache[key] != null) {
            null
        } else newMap().apply {
            // Keep only the flag names whose bits are all set in the status
            put("type", result[STATUS]?.toString()?.toIntOrNull()?.let { status ->
                typeFlags.entries.mapNotNull {
                    it.takeIf {
                        // Flag values must parse as Int; status 5 with flags A=1, B=2, C=4 gives
                        // "A|C".
                        val flag = it.value.toString().toInt()
                        (status and flag) == flag
                    }?.key
                }.joinToString("|")
            } ?: "")
            put("lastview_ts", result[LAST_VIEW_TIMESTAMP])
            put("aid", data[AID])
            put("rty", data[RTY])
            put("note", result[NOTE] ?: "")
        }
    }

    companion object {
        private const val LAST_VIEW_TIMESTAMP = "lastview_timestamp"
        private const val STATUS = "status"
        private const val AID = "aid"
        private const val RTY = "rty"
        private const val NOTE = "note"
    }
}
