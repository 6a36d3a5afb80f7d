package app.zenderel

import app.json.pairsToMap

/**
 * Turns one stored ad of the sync's local list into its action entry for the web services: the ad
 * (aid, rty), its state as the names of its status flags joined by "|" (for example "saved|recent",
 * the form [AdSyncProcessor.buildSyncQueues] reads back), its note and times, and whether it has a
 * local change to send (see [AdSyncProcessor.checkLocalChange]).
 */
class ActionMapper(
    private val processor: AdSyncProcessor,
    private val onlineTokenActions: LinkedHashMap<String, Any?>,
    private val adFlags: Map<String, Any?>
) : (Any?) -> Any? {
    override fun invoke(localAd: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val ad = localAd as LinkedHashMap<String, Any?>
        val status = ad["status"]?.toString()?.toIntOrNull() ?: 0
        val adState = adFlags.filter { (_, flag) -> status and flag.toString().toInt() != 0 }.keys.joinToString("|")
        return pairsToMap(
            "aid" to ad["id"],
            "rty" to ad["rty"],
            "adstate" to adState,
            "note" to ad["note"],
            "note_ts" to ad["note_timestamp"],
            "lastview_ts" to ad["lastview_timestamp"],
            "has_local_changes" to processor.checkLocalChange(adFlags, ad, onlineTokenActions)["found"]
        )
    }
}
