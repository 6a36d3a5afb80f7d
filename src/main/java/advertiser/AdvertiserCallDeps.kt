/*
 * Groups the tracking repository and the config provider, and re-exposes each as a broader
 * interface type for TrackCallAdvertiserCoroutine to read.
 */
package advertiser

import app.advertiser.AdvertiserTrackingImpl
import app.locality.spi.LocalityProvider

import config.ConfigProvider

import yi.AdvertiserTrackingProvider

class AdvertiserCallDeps(
    trackCallAdvertiserRepository: AdvertiserTrackingImpl,
    analytics: ConfigProvider
) {
    val trackCallAdvertiserRepository: AdvertiserTrackingProvider = trackCallAdvertiserRepository
    val analytics: LocalityProvider = analytics
}
