package app.referrer2

import android.content.Context
import app.referrer.ReferrerDetails2
import installreferrer.ReferrerClient
import reactive.core.Emitter
import reactive.core.Observables

class ReferrerConnector(private val provider: ReferrerProvider) : Observables.OnSubscribe<ReferrerDetails2> {
    override fun subscribe(emitter: Emitter<ReferrerDetails2>) {
        // Releases any earlier client first, so its service binding is not left behind when the
        // reference below is replaced.
        provider.disconnect()
        val context: Context? = provider.context
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val client = ReferrerClient(context)
        provider.referrerClient = client
        client.startConnection(ReferrerStateListener(provider, emitter))
    }
}
