/*
 * Reports a phone call on an ad to the contact API as a form post and returns the contactId that
 * the server sends back. The request runs synchronously through execute() on the caller's thread.
 * Thrown errors and non-success responses both become Result failures.
 */
package app.advertiser

import app.contact2.ContactApi
import app.core2.NetworkClients
import app.tracking.TrackCallModel
import it.mivenia.android.domain.Result
import yi.AdvertiserTracking

class AdvertiserRepository(private val advertiserService: ContactApi) : AdvertiserTracking {
    override fun trackCall(model: TrackCallModel): Result<String?> {
        val params = NetworkClients.createFormBody(mapOf(
                "agid" to model.agencyId,
                "aid" to model.aid,
                "rty" to model.rty,
                "ap" to model.number
        ))
        val result = try {
            advertiserService.trackPhoneCall(params).execute()
        } catch (e : Throwable) {
            return Result.failure(e)
        }
        return if (result.isSuccessful) {
            // Null when the body, its raw map, the analytics entry or its contactId is absent.
            val contactId = (result.body()?.raw as? Map<*, *>)?.let {
                (it["analytics"] as Map<*, *>?)?.get("contactId") as String?
            }
            Result.Success(contactId)
        } else {
            Result.failure(Exception("Could not track advertiser call for ad"))
        }
    }
}
