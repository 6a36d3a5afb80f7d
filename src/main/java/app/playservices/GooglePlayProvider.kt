/*
 * Reports whether Google Play services can be used on the device and hands out a fixed object for
 * each module slot, mostly shared singletons. The ads getter builds a new
 * GoogleAccountServiceWrapper on every read. Of all the slots, setUp and tearDown forward only to
 * the storage factory, so no other member gets lifecycle calls from this class.
 */
package app.playservices

import android.content.Context
import analytics.AnalyticsFactory
import app.analytics3.FirebaseTrackerFactory
import app.config.provider.ConfigProviderFactory
import app.config2.RemoteSettings
import app.core.AppModule
import app.core.ProviderId
import app.core.Releasable
import app.di2.AppModuleProvider
import app.geocode.GeocodeManagerFactory
import app.inappreview.ReviewManagerFactory as PlayReviewProvider
import app.map2.MapHost
import app.map3.GoogleMapProviderFactory
import app.push.api.PushNotificationHandler
import app.push3.PushRegistry
import app.referrer.ReferrerModule
import app.referrer2.ReferrerProviderFactory
import app.review.ReviewManagerFactory as InAppReviewProvider
import startup.AppStartupHook
import auth.google.GoogleSignInController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import onboarding.notification.api.OnBackPressedOwner
import push.PushProviderType
import signin.GoogleAccountServiceWrapper
import location2.LocationServiceFactory
import location.LocationProviderFactory
import yt.MenuSectionBuilder

/**
 * Aggregates all implementations of [app.core.AppModule] contracts
 * powered by Google Play Services.
 */
class GooglePlayProvider :
    AppModule
{
    override fun isAvailable(
        context: Context
    ): Boolean {
        // The check compares the installed Play services with the minimum version the linked
        // client library needs, and returns a ConnectionResult code rather than a boolean.
        val code = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(
                context,
                GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
            )
        // Any code other than SUCCESS makes the module count as unavailable, including the case
        // where an update or enabling would fix it.
        return code == ConnectionResult.SUCCESS }

    override val id: ProviderId
        get() = ProviderId.GOOGLE

    // On Play services devices Braze's handler goes in front of the FCM one.
    override fun pushProvider(): PushProviderType = PushProviderType.BRAZE

    override val messaging: AppModuleProvider
        get() = GeocodeManagerFactory

    override val notifications: ReferrerModule
        get() = ReferrerProviderFactory

    override val search: PushNotificationHandler
        get() = PushRegistry

    override val location: OnBackPressedOwner
        get() = AppStartupHook

    override val countries: MapHost
        get() = GoogleMapProviderFactory

    // Each read creates a fresh wrapper, so two reads give two distinct instances that share no
    // state held in the wrapper.
    override val ads: GoogleSignInController
        get() = GoogleAccountServiceWrapper()

    override val purchases: InAppReviewProvider
        get() = PlayReviewProvider

    override val network: MenuSectionBuilder
        get() = ConfigProviderFactory

    override val storage: AnalyticsFactory
        get() = FirebaseTrackerFactory

    override val tracker: LocationServiceFactory
        get() = LocationProviderFactory

    // Returns a Releasable whose release does nothing, so callers can release this slot without a
    // null check.
    override val settings: Releasable
        get() = NoOpInitializer

    /**
     * No-op for this module.
     */
    object NoOpInitializer : Releasable {

        override fun release() { }
    }

    // Only storage is set up. Its getter always returns the same object, so this call and tearDown
    // reach one instance.
    override fun setUp(context: Context, config: RemoteSettings) {
        storage.setUp(context, config)
    }

    // Mirrors setUp and tears down only the storage factory.
    override fun tearDown(context: Context) {
        storage.tearDown(context)
    }
}
