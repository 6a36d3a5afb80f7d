/*
 * Once a Lottie composition loads, copies its frame range onto the checkbox, rounding the start
 * down and the end up, then moves the animation view to one end of that range.
 */
package app.ui.widgets

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import it.mivenia.android.widget.AnimatedCheckBoxButton
import kotlin.math.ceil
import kotlin.math.floor

class CheckBoxAnimatorListener(
    private val checkBox: AnimatedCheckBoxButton,
    private val animationView: LottieAnimationView
) : LottieOnCompositionLoadedListener {

    override fun onCompositionLoaded(frameInfo: LottieComposition) {
        checkBox.frame = floor(frameInfo.startFrame).toInt()
        checkBox.endFrame = ceil(frameInfo.endFrame).toInt()
        // A checkbox that has already played shows its end frame; otherwise it shows its start
        // frame.
        animationView.frame = if (!checkBox.played) checkBox.frame else checkBox.endFrame
    }
}
