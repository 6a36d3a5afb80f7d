package app.referrer2

import app.referrer.ReferrerDetails2
import com.android.installreferrer.api.InstallReferrerStateListener
import logging.Log2
import reactive.core.Emitter

class ReferrerStateListener(
    private val provider: ReferrerProvider,
    private val emitter: Emitter<in ReferrerDetails2>
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            // Only code 0, OK in the install referrer API, reads details; any other code emits
            // nothing and just disconnects.
            if (responseCode == 0) {
                try {
                    val response = provider.referrerClient.getReferrerDetails()
                    val bundle = response.mOriginalBundle
                    val store = provider.cache
                    // Values are written to the store and read back, so the emitted details match
                    // later cached lookups.
                    store.setInstallBeginSeconds(bundle.getLong("install_begin_timestamp_seconds"))
                    store.setReferrerClickSeconds(bundle.getLong("referrer_click_timestamp_seconds"))
                    store.setInstallReferrer(bundle.getString("install_referrer"))
                    emitter.onSuccess(
                        ReferrerDetails2(
                            store.getInstallBeginSeconds(),
                            store.getInstallReferrer(),
                            store.getReferrerClickSeconds(),
                            store.getUtmDetails()
                        )
                    )
                } catch (error: Exception) {
                    Log2.logThrowable("GoogleInstallReferrer", error)
                }
            }
        } finally {
            // Runs on every path, failures included, so the client is released after each setup
            // callback.
            provider.disconnect()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        provider.disconnect()
    }
}
