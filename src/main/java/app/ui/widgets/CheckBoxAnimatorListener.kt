package app.ui.widgets

import app.dispatch.FrameInfo
import app.dispatch.FrameUpdateListener
import com.airbnb.lottie.LottieAnimationView
import it.mivenia.android.widget.AnimatedCheckBoxButton
import kotlin.math.ceil
import kotlin.math.floor

class CheckBoxAnimatorListener(
    private val checkBox: AnimatedCheckBoxButton,
    private val animationView: LottieAnimationView
) : FrameUpdateListener {

    /**
     * upper is floored and lower ceiled: 12.7 gives frame 12, 3.2 gives endFrame 4. Unchecked
     * shows frame, checked shows endFrame.
     */
    override fun onFrameUpdate(frameInfo: FrameInfo) {
        checkBox.frame = floor(frameInfo.upper).toInt()
        checkBox.endFrame = ceil(frameInfo.lower).toInt()
        animationView.frame = if (!checkBox.checked) checkBox.frame else checkBox.endFrame
    }
}
