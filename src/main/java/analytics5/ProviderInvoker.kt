/*
 * Builds a k_2 on each call by asking the storage provider, passing values read from the analytics
 * instance.
 */
package analytics5

import com.segment.analytics.kotlin.core.a_2
import com.segment.analytics.kotlin.core.k_2

class ProviderInvoker(private val analytics: a_2) : () -> k_2 {

    /**
     * The !! throws NullPointerException when application is null.
     */
    override fun invoke() = analytics.a.storageProvider.createEvent(
        analytics = analytics,
        serialModule = analytics.b.serializersModule,
        writeKey = analytics.a.writeKey,
        dispatcher = analytics.b.serializer,
        application = analytics.a.application!!
    )

}
