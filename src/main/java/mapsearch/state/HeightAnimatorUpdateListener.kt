/*
 * Keeps the map's bottom padding in step with the carousel height while the animator runs.
 */
package mapsearch.state

import android.animation.ValueAnimator
import search.SearchUtils

class HeightAnimatorUpdateListener(
    private val maxHeight: Float,
    private val fragment: MapSearchFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Example: with maxHeight 200 and a container height of 300, an animated value of 120
        // gives padding 180, while 250 reaches the cap and gives 200.
        val currentHeight = SearchUtils.asInt(valueAnimator.animatedValue)
        if (currentHeight < maxHeight) {
            fragment.setMapBottomPadding(fragment.binding.adsContainer.height - currentHeight)
        } else {
            fragment.setMapBottomPadding(maxHeight.toInt())
        }
    }
}
