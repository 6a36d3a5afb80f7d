/*
 * Handles the referrer client's setup callbacks. On success it copies the referrer response into
 * the provider's store and emits details built from that store. In every case it closes the client
 * afterwards.
 */
package app.referrer2

import app.referrer.ReferrerDetails2
import com.android.installreferrer.api.InstallReferrerStateListener
import logging.Log2
import io.reactivex.rxjava3.core.SingleEmitter as Emitter

class ReferrerStateListener(
    private val provider: ReferrerProvider,
    private val emitter: Emitter<in ReferrerDetails2>
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            // Only response code 0 reads the referrer; any other code goes straight to the finally
            // block.
            if (responseCode == 0) {
                try {
                    val response = provider.referrerClient.installReferrer
                    val store = provider.cache
                    store.installBeginSeconds = response.installBeginTimestampSeconds
                    store.referrerClickSeconds = response.referrerClickTimestampSeconds
                    store.installReferrer = response.installReferrer
                    // Details are read back from the store after the writes, with utmDetails taken
                    // from it as already stored.
                    emitter.onSuccess(
                        ReferrerDetails2(
                            store.installBeginSeconds,
                            store.installReferrer,
                            store.referrerClickSeconds,
                            store.utmDetails
                        )
                    )
                } catch (error: Exception) {
                    // A failure while reading or storing is only logged, and nothing is emitted.
                    Log2.logThrowable("GoogleInstallReferrer", error)
                }
            }
        } finally {
            provider.disconnect()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        provider.disconnect()
    }
}
