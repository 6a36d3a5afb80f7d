/*
 * Holds referrer timestamps, the raw referrer string and parsed UTM details. @JvmField exposes
 * each property to Java as a public field.
 */
package app.referrer

data class ReferrerDetails2(
    @JvmField
    val installBeginSeconds: Long?,
    @JvmField
    val installReferrer: String?,
    @JvmField
    val referrerClickSeconds: Long?,
    @JvmField
    val utmDetails: UtmDetails
) {
    override fun toString(): String =
        "ReferrerDetails(installBeginSeconds=$installBeginSeconds, installReferrer=$installReferrer, " +
            "referrerClickSeconds=$referrerClickSeconds, utmDetails=$utmDetails)"
}
