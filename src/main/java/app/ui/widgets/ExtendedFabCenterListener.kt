package app.ui.widgets

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlin.math.min

/**
 * Listener di animazioni di [Animator] che applica la transazione per
 * spostare al centro l'extended floating action button.
 *
 * @param view          Vista rispetto alla cui larghezza viene calcolato il centro.
 * @param extendedFab   Extended FAB oggetto della transazione.
 * @param offset        Offset rispetto al punto centrale.
 * @param duration      Durata animazione.
 * @param startDelay    Ritardo.
 */
class ExtendedFabCenterListener(
    private val view: View,
    private val extendedFab: ExtendedFloatingActionButton,
    private val offset: Int,
    private val duration: Long,
    private val startDelay: Long
) : Animator.AnimatorListener {

    /**
     * Target x = view.width/2 − (iconSize + 2·min(paddingStart, paddingEnd))/2 − offset +
     * q3.m_2.b(margins), where the last term is 0 for non-margin params. For example, with width
     * 1080, icon 56 and padding 16: 540 − 44 − offset. The divisions are integer and truncate.
     */
    override fun onAnimationStart(animation: Animator) {
        extendedFab.animate()
            .setStartDelay(startDelay)
            .setDuration(duration)
            .setInterpolator(FastOutSlowInInterpolator())
            .translationX(
                (view.width / 2 -
                    (extendedFab.iconSize + min(ViewCompat.getPaddingStart(extendedFab), ViewCompat.getPaddingEnd(extendedFab)) * 2) / 2 -
                    offset +
                    ((extendedFab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { androidx.core.view.MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)).toFloat()
            )
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
