package profile.login

import android.transition.Transition
import interpolation.StandardInterpolator
import it.mivenia.android.profile.login.LoginFragment

class LoginTransitionListener(private val fragment: LoginFragment) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        // Hidden before the transition runs so they only appear through the fade below.
        fragment.binding.loginLogo.alpha = 0F
        fragment.binding.loginTitle.alpha = 0F
        fragment.binding.loginSubtitle.alpha = 0F
        fragment.binding.loginFooter.alpha = 0F
        fragment.binding.loginButtons.alpha = 0F
    }

    override fun onTransitionEnd(transition: Transition) {
        // All five views fade in identically: 300 ms delay plus 300 ms fade, fully visible 600 ms
        // after the transition ends.
        fragment.binding.loginLogo.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.loginTitle.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.loginSubtitle.animate()
            .alpha(1F)
            .setStartDelay(300L)
            .setInterpolator(StandardInterpolator())
            .setDuration(300L)
            .start()
        fragment.binding.loginFooter.animate()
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

    /**
     * Cancel, pause and resume change nothing, so alpha stays wherever start or end left it.
     */
    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
