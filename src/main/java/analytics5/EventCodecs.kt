/*
 * Exposes three dispatchers, a coroutine scope and a store as read-only properties, with no
 * behavior.
 */
package analytics5

import a50.AnalyticsStore
import j20.Dispatcher
import kotlinx.coroutines.CoroutineScope

internal interface EventCodecs {

    val encoder: Dispatcher

    val decoder: CoroutineScope

    val serializer: Dispatcher

    val deserializer: Dispatcher

    val serializersModule: AnalyticsStore

}
