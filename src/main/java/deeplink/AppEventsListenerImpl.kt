package deeplink

import android.net.Uri
import app.core2.CountryHelper
import app.listener.AppListener
import app.navigation.AppDependencies
import deeplink.uri.UriFilter

/**
 * The deeplink validator that DeeplinkValidatorInitializer registers with the application: a link
 * opens in the app when its host is one of the current country's hosts, and a link to the
 * country's app page (its first path segment is the country's home instance key) only opens the
 * home page.
 */
class AppEventsListenerImpl(
    private val application: AppDependencies,
    private val supportedSchemes: Map<String, Array<String>>,
    private val homeInstanceKey: Map<String, String>
) : AppListener, UriFilter {

    override fun shouldOpen(uri: Uri): Boolean =
        supportedSchemes[CountryHelper.getCountry()].orEmpty().contains(uri.host)

    override fun shouldIgnore(uri: Uri): Boolean =
        shouldOpen(uri) && uri.pathSegments.firstOrNull() == homeInstanceKey[CountryHelper.getCountry()]
}
