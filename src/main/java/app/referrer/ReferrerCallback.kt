/*
 * Callback that hands a ReferrerDetails2 value to its implementer.
 */
package app.referrer

interface ReferrerCallback {
    fun onReferrerDetails(details: ReferrerDetails2)
}
