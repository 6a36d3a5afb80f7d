/*
 * Supplies install referrer details to a listener, taking them from the store when it already
 * holds data and otherwise connecting to the referrer service through a Single. The connector and
 * the state listener share this object's referrerClient and cache, and both call disconnect to
 * close the client.
 */
package app.referrer2

import android.content.Context
import analytics4.ReferrerUtmListener
import app.referrer.ReferrerDetails2
import app.referrer.ReferrerListener
import app.referrer.ReferrerStore
import androidx.core.content.ContextCompat
import com.android.installreferrer.api.InstallReferrerClient as ReferrerClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Log2

class ReferrerProvider(val context: Context, val cache: ReferrerStore) : ReferrerListener {
    lateinit var referrerClient: ReferrerClient

    override fun onResult(listener: ReferrerUtmListener) {
        if (cache.hasStoredData) {
            listener?.onReferrerDetails(
                ReferrerDetails2(
                    cache.installBeginSeconds,
                    cache.installReferrer,
                    cache.referrerClickSeconds,
                    cache.utmDetails
                )
            )
            return
        }
        // Connects on the io scheduler and delivers the result on the context's main executor, so
        // the listener runs on the main thread.
        Single.create(ReferrerConnector(this))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
            .subscribe { details: ReferrerDetails2? ->
                listener?.onReferrerDetails(details!!)
            }
    }

    fun disconnect() {
        // The initialization check lets this run before any client has been built; a failure while
        // closing is only logged.
        if (::referrerClient.isInitialized && referrerClient.isReady()) {
            try {
                referrerClient.endConnection()
            } catch (error: Exception) {
                Log2.logThrowable("GoogleInstallReferrer", error)
            }
        }
    }
}
