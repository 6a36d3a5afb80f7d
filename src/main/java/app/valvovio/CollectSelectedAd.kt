package app.valvovio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal suspend fun ValvoVioFragment.collectSelectedAd() {
    viewModel.selectedAdState.flow.collect { visibleAd ->
        if (visibleAd == null) {
            // Slides the card to defaultZoom, just below its visible spot, and disables gallery
            // input once it is gone.
            clearSelectedMarker()
            // A container that is already hidden is left untouched.
            if (adContainer.visibility == View.VISIBLE) {
                adContainer
                    .animate()
                    .translationY(defaultZoom.toFloat())
                    .setDuration(markerDelay)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            adContainer.visibility = View.GONE
                            listingViewMap.value.setGalleryUserInputEnabled(false)
                        }
                    })
                    .start()
            }
        } else {
            // Resets the previous selection before the new one is styled.
            clearSelectedMarker()

            // An id with no marker highlights nothing, but the card is still bound and shown.
            markers[visibleAd.id]?.let { marker ->
                selectedMarker = marker.apply {
                    setInfoWindowAdapter(selectedMarkerIcon)
                    val zoom = map?.center?.zoom
                    // Only zooms below 12 get the update centred on the marker at zoom 14.
                    if (zoom != null && zoom < 12f) {
                        val markerPosition = position
                        map?.removeOverlay(cameraUpdateFactory.centerWithZoom(markerPosition, 14f))
                    }
                }
            }
            listingViewMap.value.bind(visibleAd, null)

            adContainer
                .animate()
                .translationY(visibleTranslationY)
                .setDuration(markerDelay)
                .setListener(GalleryAnimatorListener(this@collectSelectedAd))
                .start()
        }
    }
}
