/*
 * Destination that takes events by name with parameters, screens with ordered parameters, and
 * super-property changes.
 */
package app.analytics2

import java.util.LinkedHashMap

interface TrackerBackend {

    fun clear()

    fun setSuperProperties(superProperties: Map<String, Any?>)

    fun removeProperties(list: List<String>)

    fun trackEvent(event: String, params: Map<String, Any?>)

    fun trackScreen(screenName: String, params: LinkedHashMap<String, Any?>)

    fun flush()
}
