package analytics5

import app.analytics5.AnalyticsPluginFactory
import analytics.flush.b_2
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.i_2

/**
 * Several fields are var, so a shared instance can change after it is handed out.
 */
data class Configuration(

    /**
     * Write key of the analytics source.
     */
    val writeKey: String,

    /**
     * Application object handed to the storage provider.
     */
    val application: Any?,

    val storageProvider: EventCreator = AnalyticsPluginFactory.instance,

    var collectDeviceId: Boolean = false,

    var trackApplicationLifecycleEvents: Boolean = false,

    val useLifecycleObserver: Boolean = false,

    var trackDeepLinks: Boolean = false,

    /**
     * Number of events to queue before sending them in a batch.
     * Defaults to 20.
     */
    var flushAt: Int = 20,

    /**
     * Interval between uploads of queued events. Defaults to 30.
     */
    var flushInterval: Int = 30,

    /**
     * Flush policies applied to the event queue.
     */
    val flushPolicies: List<b_2> = emptyList(),

    val defaultSettings: Settings = Settings(),

    /**
     * Whether the Segment destination plugin is added automatically.
     */
    val autoAddSegmentDestination: Boolean = true,

    /**
     * Host and API version used to upload events.
     */
    var apiHost: String = "api.segment.io/v1",

    /**
     * Host and API version from which server settings are retrieved.
     */
    val cdnHost: String = "cdn-settings.segment.com/v1",

    /**
     * Factory for outgoing requests.
     */
    var requestFactory: i_2 = i_2(),

    /**
     * Optional handler for errors raised inside the SDK.
     */
    val errorHandler: ((error: Throwable) -> Unit)? = null
)
