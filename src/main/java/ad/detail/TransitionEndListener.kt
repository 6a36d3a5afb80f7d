/*
 * Starts the fragment's presenter only when the transition ends. The start, pause, resume and
 * cancel callbacks do nothing here.
 */
package ad.detail

import android.transition.Transition
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class TransitionEndListener(private val fragment: AdDetailFragment) :
    Transition.TransitionListener {
    override fun onTransitionCancel(transition: Transition?) {
        // No operation
    }

    override fun onTransitionEnd(transition: Transition?) {
        fragment.presenter.start()
    }

    override fun onTransitionPause(transition: Transition?) {
        // No operation
    }

    override fun onTransitionResume(transition: Transition?) {
        // No operation
    }

    override fun onTransitionStart(transition: Transition?) {
        // No operation
    }

}
