package deeplink

import app.listener.AppListener
import app.navigation.AppDependencies

/**
 * The app's events listener that DeeplinkValidatorInitializer registers: it holds the host, the
 * link schemes supported per country code and the home instance key of each country.
 */
class AppEventsListenerImpl(
    val dependencies: AppDependencies,
    val supportedSchemes: Map<String, Array<String>>,
    val homeInstanceKey: Map<String, String>,
) : AppListener
