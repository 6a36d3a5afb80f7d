/*
 * Builds request parameters from pairs: first elements, comma-joined, become "aid"; second
 * elements become "rty"; two flags are fixed at "1".
 */
package ad.sync

internal object AdSyncParamsBuilder : (List<Pair<*, *>>) -> Map<String, String> {

    override fun invoke(ads: List<Pair<*, *>>): Map<String, String> {
        // For example, pairs (a, x) and (b, y) give aid "a,b" and rty "x,y".
        val aId = ads.joinToString(",", transform = PairKeyToString)
        val rty = ads.joinToString(",", transform = PairValueToString)

        // generates request params
        return mapOf("aid" to aId,
                "rty" to rty,
                "besteffort" to "1",
                "skip_active_check" to "1")
    }
}
