/*
 * Declares what an app component supplies: setUp with a context and remote settings, tearDown, an
 * availability check, a push provider and a set of dependency properties. The default data module
 * is the shared DataModule object, and pushServices and mapHost simply return the search and
 * countries properties.
 */
package app.core

import android.content.Context
import analytics.AnalyticsFactory
import app.config2.RemoteSettings
import app.di2.AppModuleProvider
import app.map2.MapHost
import app.push.api.PushNotificationHandler
import push.PushProviderType
import app.referrer.ReferrerModule
import app.review.ReviewManagerFactory
import data.DataModule
import auth.google.GoogleSignInController
import location2.LocationServiceFactory
import yt.MenuSectionBuilder
import onboarding.notification.api.OnBackPressedOwner

interface AppModule {
    fun setUp(context: Context, settings: RemoteSettings)
    fun tearDown(context: Context)
    val location: OnBackPressedOwner
    val network: MenuSectionBuilder
    val search: PushNotificationHandler
    val countries: MapHost
    val ads: GoogleSignInController
    val messaging: AppModuleProvider
    val id: ProviderId
    val tracker: LocationServiceFactory
    val settings: Releasable
    val storage: AnalyticsFactory
    val purchases: ReviewManagerFactory
    val notifications: ReferrerModule
    fun isAvailable(context: Context): Boolean

    /** The data module that readies the shared stores. */
    fun getDataModule(): DataModule = DataModule

    /** The push service whose handler goes in front of the module's own one. */
    fun pushProvider(): PushProviderType

    /**
     * Implementers need not override this, since supplying search is enough, and both then yield
     * the same handler.
     */
    fun pushServices(): PushNotificationHandler = search

    fun mapHost(): MapHost = countries
}
