/*
 * Wraps an Ad with a mutable status and note plus optional publishing details, where identity
 * rests on the ad alone.
 */
package ad.data

import it.mivenia.android.ad.domain.model.Ad

class AdResponse(
    val ad: Ad,
    var adStatus: Int,
    var note: String?,
    val remotePublishedStatus: String?,
    val pendingTransaction: String?,
    val expiredDate: Long
) {
    /**
     * Leaves remotePublishedStatus and pendingTransaction null and expiredDate at 0.
     */
    constructor(ad: Ad, adStatus: Int, note: String?) : this(ad, adStatus, note, null, null, 0L)

    /**
     * Only ad is compared, so responses that differ in status or note are equal; hashCode follows
     * the same rule, which keeps the two consistent in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is AdResponse) {
            return ad == other.ad
        }
        return false
    }

    override fun hashCode(): Int = ad.hashCode()

    override fun toString(): String = "AdResponse(ad=$ad, adStatus=$adStatus, note=$note, remotePublishedStatus=$remotePublishedStatus, pendingTransaction=$pendingTransaction, expiredDate=$expiredDate)"

    companion object {
        /**
         * @return a copy of the provided instance with the adStatus field equal to -1
         */
        fun copyOf(otherAdResponse: AdResponse): AdResponse = AdResponse(otherAdResponse.ad, -1, otherAdResponse.note, otherAdResponse.remotePublishedStatus, otherAdResponse.pendingTransaction, otherAdResponse.expiredDate)
    }
}
