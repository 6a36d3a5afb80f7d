/*
 * Reports the media screen's tab switches to analytics. Each MediaNavigator callback builds one
 * tracking event for the ad and hands it to AnalyticsManager; nothing else happens here.
 */
package app.navigation

import adtracking.events.AdInfo
import adtracking.events.FotoPlanGalleryNavEvent
import adtracking.events.MapNavigationEvent
import adtracking.events.PlanGalleryNavEvent
import adtracking.events.VirtualTourGalleryNavEvent
import adtracking.events.VideoGalleryNavEvent
import app.analytics2.AnalyticsManager
import app.media2.MediaNavigator

/**
 * The media screen's tab changes: each opened section is reported as the media gallery's
 * navigation event for the ad.
 */
class AdMediaNavigator : MediaNavigator {
    override fun openPhotos(adInfo: AdInfo) = AnalyticsManager.track(FotoPlanGalleryNavEvent(adInfo))

    override fun openVideos(adInfo: AdInfo) = AnalyticsManager.track(VideoGalleryNavEvent(adInfo))

    override fun openFloorPlans(adInfo: AdInfo) = AnalyticsManager.track(PlanGalleryNavEvent(adInfo))

    override fun openVirtualTour(adInfo: AdInfo) = AnalyticsManager.track(VirtualTourGalleryNavEvent(adInfo))

    /**
     * Unlike the gallery events, the map event takes only the ad's remote id, not the whole
     * AdInfo.
     */
    override fun openMap(adInfo: AdInfo) = AnalyticsManager.track(MapNavigationEvent(adInfo.idRemote))
}
