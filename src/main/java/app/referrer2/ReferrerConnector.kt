/*
 * Opens an install referrer connection whenever the Single built on it is subscribed, and leaves
 * emitting the result to the state listener.
 */
package app.referrer2

import android.content.Context
import app.referrer.ReferrerDetails2
import com.android.installreferrer.api.InstallReferrerClient
import io.reactivex.rxjava3.core.SingleEmitter as Emitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class ReferrerConnector(private val provider: ReferrerProvider) : SingleOnSubscribe<ReferrerDetails2> {
    override fun subscribe(emitter: Emitter<ReferrerDetails2>) {
        // Closes any earlier client before a new one replaces it.
        provider.disconnect()
        val context: Context? = provider.context
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val client = InstallReferrerClient.newBuilder(context).build()
        // Set before connecting because the listener reads the referrer and closes the client
        // through the provider.
        provider.referrerClient = client
        client.startConnection(ReferrerStateListener(provider, emitter))
    }
}
