package ad.repository

import ad.data.AdResponse

/**
 * Function used to return the same ad passed through the constructor
 * when the remote status update succeeds.
 *
 * @property ad the ad response class needed to update the status of an ad saved/marked preference.
 */
class AdHolderFunction(private val ad: AdResponse) : (Unit) -> AdResponse {
    /**
     * Drops the remote call's Unit result and emits the ad as stored before the remote update.
     */
    override fun invoke(it: Unit): AdResponse {
        return ad
    }
}
