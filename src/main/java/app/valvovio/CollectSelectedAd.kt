/*
 * Slides the ad preview container in or out as the selected ad changes. A null selection clears
 * markers and, if the container is visible, slides it to defaultZoom, then hides it and turns off
 * gallery input. A non-null selection stores its marker as selectedMarker with selectedMarkerIcon,
 * fills the preview at image 0 and slides the container to visibleTranslationY.
 */
package app.valvovio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal suspend fun MapSavedAdsFragment.collectSelectedAd() {
    viewModel.selectedAdState.collect { visibleAd ->
        if (visibleAd == null) {
            clearMarkers()
            if (adContainer.visibility == View.VISIBLE) {
                adContainer
                    .animate()
                    .translationY(defaultZoom.toFloat())
                    .setDuration(galleryAnimationDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            adContainer.visibility = View.GONE
                            listingViewMap.setGalleryUserInputEnabled(false)
                        }
                    })
                    .start()
            }
        } else {
            clearMarkers()

            // Nothing is stored in selectedMarker when the ad id has no marker.
            markers[visibleAd.id]?.let { marker ->
                selectedMarker = marker.apply {
                    setInfoWindowAdapter(selectedMarkerIcon)
                    val zoom = map?.center?.zoom
                    // Only zoom below 12 is changed: at zoom 10 the camera moves to the marker at
                    // 14, and at zoom 13 it stays put.
                    if (zoom != null && zoom < 12f) {
                        val markerPosition = position
                        map.animateCamera(mapSettings.centerWithZoom(markerPosition, 14f))
                    }
                }
            }
            listingViewMap.setup(visibleAd, 0)

            adContainer
                .animate()
                .translationY(visibleTranslationY)
                .setDuration(galleryAnimationDuration)
                .setListener(GalleryAnimatorListener(this@collectSelectedAd))
                .start()
        }
    }
}
