package advertiser.contact

import android.animation.Animator
import android.view.View
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

/**
 * Saves the buttons' top whenever motion stops, ended or cancelled, so topPosition matches where the
 * view came to rest.
 */
class ContactButtonsTopTrackingListener(
    private val contactButtons: AdDetailAdvertiserContactButtons
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        contactButtons.topPosition = contactButtons.top
    }
    override fun onAnimationEnd(animation: Animator) {
        contactButtons.topPosition = contactButtons.top
    }
    override fun onAnimationStart(animation: Animator) {
        // Made visible at the start so the whole animation can be seen.
        contactButtons.visibility = View.VISIBLE
    }
}
