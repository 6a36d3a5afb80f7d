package analytics5

import a50.AnalyticsStore
import j20.Dispatcher
import j20.f0_2

/**
 * encoder, serializer and deserializer share the Dispatcher type; decoder does not.
 */
internal interface EventCodecs {

    val encoder: Dispatcher

    val decoder: f0_2

    val serializer: Dispatcher

    val deserializer: Dispatcher

    val serializersModule: AnalyticsStore

}
