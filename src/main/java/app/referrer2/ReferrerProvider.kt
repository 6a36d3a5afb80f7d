package app.referrer2

import android.content.Context
import analytics4.ReferrerUtmListener
import app.referrer.ReferrerDetails2
import app.referrer.ReferrerListener
import app.referrer.ReferrerStore
import installreferrer.ReferrerClient
import kotlin.jvm.internal.l_2
import logging.Log2
import reactive.core.ConsumerObserver
import reactive.core.Observables
import reactive.functions.Consumers
import reactive.mainthread.MainThreadScheduler
import reactive.schedulers.SchedulerPool

class ReferrerProvider(val context: Context, val cache: ReferrerStore) : ReferrerListener {
    lateinit var referrerClient: ReferrerClient

    override fun onResult(listener: ReferrerUtmListener?) {
        // Stored data is answered at once on the caller's thread, without connecting to the
        // referrer service.
        if (cache.hasStoredData()) {
            listener?.onReferrerDetails(
                ReferrerDetails2(
                    cache.getInstallBeginSeconds(),
                    cache.getInstallReferrer(),
                    cache.getReferrerClickSeconds(),
                    cache.getUtmDetails()
                )
            )
            return
        }
        // The connection runs on the background pool and the details are delivered on the main
        // thread.
        Observables(ReferrerConnector(this))
            .subscribeOn(SchedulerPool.getInstance().background)
            .observeOn(MainThreadScheduler.get())
            .subscribe(ConsumerObserver(Consumers.Default.INSTANCE) { details: ReferrerDetails2? ->
                listener?.onReferrerDetails(details!!)
            })
    }

    fun disconnect() {
        // Checking isInitialized first avoids the lateinit exception when no connection was ever
        // started.
        if (::referrerClient.isInitialized && referrerClient.isReady()) {
            try {
                val client = referrerClient
                client.clientState = 3
                if (client.serviceConnection != null) {
                    l_2.q("Unbinding from service.")
                    client.context.unbindService(client.serviceConnection)
                    // Cleared so a repeated call does not unbind the same connection twice.
                    client.serviceConnection = null
                }
                client.service = null
            } catch (error: Exception) {
                Log2.logThrowable("GoogleInstallReferrer", error)
            }
        }
    }
}
