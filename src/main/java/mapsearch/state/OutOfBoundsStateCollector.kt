/*
 * Animates the out-of-bounds message in or out as viewModel.outOfBoundsState.flow emits true or
 * false. True slides the message from one view height above into its resting place, and false
 * slides it back up. Each slide lasts 300 ms and carries a show or hide listener.
 */
package mapsearch.state

import kotlinx.coroutines.flow.FlowCollector
import ui.animation.translationYAnimator

object OutOfBoundsStateCollector {

    suspend fun MapSearchFragment.collect() {
        class OutOfBoundsStateEmitter(
            private val fragment: MapSearchFragment,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val showCameraOutOfBoundsWarning = value
                with(fragment) {
                    val outOfBoundsMessage = binding.outOfBoundsMessage
                    if (showCameraOutOfBoundsWarning) {
                        // slides the message down from just above its resting position
                        val animator = translationYAnimator(
                            outOfBoundsMessage,
                            -outOfBoundsMessage.height.toFloat(),
                            0f,
                        )
                        // The distance equals the view's current height, so a 48 px tall message
                        // moves from -48 to 0. A view that has not been measured yet has height 0
                        // and shows no movement.
                        animator.duration = 300L
                        animator.addListener(OutOfBoundsMessageShowListener(outOfBoundsMessage))
                        animator.start()
                    } else {
                        // This reverses the show slide and ends one height above the resting
                        // position. Each emission starts a new animator on the same view.
                        val animator = translationYAnimator(
                            outOfBoundsMessage,
                            0f,
                            -outOfBoundsMessage.height.toFloat(),
                        )
                        animator.duration = 300L
                        animator.addListener(OutOfBoundsMessageHideListener(outOfBoundsMessage))
                        animator.start()
                    }
                }
            }
        }

        val fragment = this

        with(fragment) {
            viewModel.outOfBoundsState.flow
                .collect(OutOfBoundsStateEmitter(this))
        }
    }
}
