/*
 * Declares navigation actions toward each media section, each taking the AdInfo of the ad being
 * shown.
 */
package app.media2

import adtracking.events.AdInfo

interface MediaNavigator {
    fun openPhotos(adInfo: AdInfo)

    fun openVideos(adInfo: AdInfo)

    fun openFloorPlans(adInfo: AdInfo)

    fun openVirtualTour(adInfo: AdInfo)

    fun openMap(adInfo: AdInfo)
}
