package advertiser.contact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class ContactButtonsHideListener(
    private val contactButtons: AdDetailAdvertiserContactButtons,
    private val otherContactButtons: AdDetailAdvertiserContactButtons
) : AnimatorListenerAdapter() {
    /**
     * The buttons are hidden, and both button sets stop taking input, only once hiding finishes.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        contactButtons.visibility = View.INVISIBLE
        contactButtons.interactive = false
        otherContactButtons.interactive = false
        contactButtons.animating = false
    }
}
