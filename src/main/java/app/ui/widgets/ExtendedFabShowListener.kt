package app.ui.widgets

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.animation.Animator
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Listener di animazioni di [Animator] che riporta l'extended floating action button
 * alla sua posizione orizzontale originale.
 *
 * @param extendedFab   Extended FAB oggetto della transazione.
 * @param duration      Durata animazione.
 * @param startDelay    Ritardo.
 */
class ExtendedFabShowListener(
    private val extendedFab: ExtendedFloatingActionButton,
    private val duration: Long,
    private val startDelay: Long
) : Animator.AnimatorListener {

    /**
     * The FAB moves when the host animation starts, not when it ends. A translationX of 0 undoes
     * any horizontal shift, such as the one ExtendedFabCenterListener applies.
     */
    override fun onAnimationStart(animation: Animator) {
        extendedFab.animate()
            .setStartDelay(startDelay)
            .setDuration(duration)
            .setInterpolator(FastOutSlowInInterpolator())
            .translationX(0f)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
