/*
 * Runs one call-tracking request when c is invoked and reports the outcome to the y_2 it is given.
 * g is called first. A failure is logged with agency, ad and number and sent to onError. A
 * success's contactId goes to d, then b is called.
 */
package app.advertiser

import app.tracking.TrackCallModel
import it.mivenia.android.domain.Result
import j40.j_2
import j40.y_2
import logging.Log2

class TrackCallSubscriber(private val repository: AdvertiserTrackingImpl, private val model: TrackCallModel): j_2.a_2 {

    override fun c(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val sub = o as y_2<in String?>
        sub.g()

        // Blocks until the network request finishes, since the repository uses execute().
        val result = repository.tracker.trackCall(model)
        when (result) {
            is Result.Failure -> {
                Log2.logFailure("TrackCallAdvertiserRepository", "Could not track advertiser call for ad",
                        null,
                        listOf("Agency: ${model.agencyId}", "Ad: ${model.aid}", "Number: ${model.number}"))
                sub.onError(result.error)
            }
            is Result.Success -> {
                sub.d(result.value)
                sub.b()
            }
        }
    }
}
