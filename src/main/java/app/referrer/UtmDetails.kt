/*
 * Holds the six UTM campaign parameters, each null when absent. The defaults let callers pass only
 * some of them, and @JvmField exposes them to Java as fields.
 */
package app.referrer

data class UtmDetails(
    @JvmField
    val utmId: String? = null,
    @JvmField
    val utmSource: String? = null,
    @JvmField
    val utmMedium: String? = null,
    @JvmField
    val utmCampaign: String? = null,
    @JvmField
    val utmTerm: String? = null,
    @JvmField
    val utmContent: String? = null
) {
    override fun toString(): String =
        "UtmDetails(id=$utmId, source=$utmSource, medium=$utmMedium, campaign=$utmCampaign, " +
            "term=$utmTerm, content=$utmContent)"
}
