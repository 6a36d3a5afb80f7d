/*
 * Animator listener that makes a contact button set visible as soon as the show animation starts.
 * When the animation ends, it clears the set's animating flag and lets both it and the other set
 * take input again.
 */
package advertiser.contact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class ContactButtonsShowListener(
    private val contactButtons: AdDetailAdvertiserContactButtons,
    private val otherContactButtons: AdDetailAdvertiserContactButtons
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Both sets accept input only after the animation has finished, not while it runs.
        contactButtons.animating = false
        contactButtons.interactive = true
        otherContactButtons.interactive = true
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        contactButtons.visibility = View.VISIBLE
    }
}
