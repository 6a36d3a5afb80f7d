/*
 * Reacts to the start of the bottom-bar animation by showing the action bar and picking the
 * screen's initial drawing state. Only the start event is handled.
 */
package it.mivenia.android.mapdraw.presentation.area

import android.animation.Animator
import androidx.core.view.isVisible

class BottomBarAnimatorListener(
    private val fragment: MapDrawAreaFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        fragment.binding.mapdrawBottomActionBar.isVisible = true
        // Checked in order: a camera position starts drawing mode, otherwise a new search hides
        // loading and stays Idle. If neither holds, the draw-area layout is shown.
        when {
            fragment.hasCameraPosition -> {
                fragment.presenter.onDraw()
                fragment.presenter.setMode(AreaDrawPresenter.DrawMode.Drawing)
            }
            fragment.isNewSearch -> {
                fragment.hideLoading()
                fragment.presenter.setMode(AreaDrawPresenter.DrawMode.Idle)
            }
            else -> {
                fragment.binding.drawAreaLayout.root.isVisible = true
            }
        }
    }
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
