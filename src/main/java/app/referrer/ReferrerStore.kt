/*
 * Contract for storing referrer timestamps, the referrer string and its UTM values.
 */
package app.referrer

interface ReferrerStore {
    val utmDetails: UtmDetails
    var referrerClickSeconds: Long?
    var installBeginSeconds: Long?
    var installReferrer: String?
    val hasStoredData: Boolean
}
