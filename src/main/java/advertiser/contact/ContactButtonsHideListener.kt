package advertiser.contact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class ContactButtonsHideListener(
    private val contactButtons: AdDetailAdvertiserContactButtons,
    private val otherContactButtons: AdDetailAdvertiserContactButtons
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Hidden as soon as the animation starts, while input is only turned off at its end.
        contactButtons.visibility = View.INVISIBLE
    }

    /**
     * Both button sets stop taking input only once hiding finishes.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        contactButtons.interactive = false
        otherContactButtons.interactive = false
        contactButtons.animating = false
    }
}
