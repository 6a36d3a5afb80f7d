/*
 * Turns a list of AdInfo into a query map with aid and rty each comma-joined in list order, plus
 * two fixed flags.
 */
package app.zenderel

/**
 * To build query using given [AdInfo] items.
 */
internal object AdQueryBuilder : (List<AdInfo>) -> Map<String, String> {

    override fun invoke(adInfoList: List<AdInfo>): Map<String, String> {
        return adInfoList.run {
            // An empty list gives empty aid and rty strings.
            mapOf(
                "aid" to joinToString(",", transform = AdIdMapper),
                "rty" to joinToString(",", transform = AdRtyMapper),
                "besteffort" to "1",
                "skip_active_check" to "1"
            )
        }
    }
}
