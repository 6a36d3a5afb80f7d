/*
 * Hides five login views while a transition runs and fades them back in afterward.
 * onTransitionStart zeroes each view's alpha, and onTransitionEnd starts an identical fade to full
 * opacity on each, so all five appear together. The views are reached through fragment.binding, so
 * the binding must still be available when either callback fires.
 */
package profile.login

import android.transition.Transition
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as StandardInterpolator
import it.mivenia.android.profile.login.LoginFragment

class LoginTransitionListener(private val fragment: LoginFragment) : Transition.TransitionListener {

    /**
     * Alpha zero hides the views but keeps them in the layout, so nothing shifts when they
     * reappear.
     */
    override fun onTransitionStart(transition: Transition) {
        fragment.binding.syncImageView.alpha = 0F
        fragment.binding.titleView.alpha = 0F
        fragment.binding.textRegistration.alpha = 0F
        fragment.binding.containerRegistration.alpha = 0F
        fragment.binding.loginButtons.alpha = 0F
    }

    /**
     * Each fade waits 300 ms, then runs for 300 ms, so the views reach full opacity about 600 ms
     * after the transition ends.
     */
    override fun onTransitionEnd(transition: Transition) {
        fragment.binding.syncImageView.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.titleView.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.textRegistration.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.containerRegistration.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.loginButtons.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
