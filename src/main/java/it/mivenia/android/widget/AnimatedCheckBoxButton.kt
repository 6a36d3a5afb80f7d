/*
 * Wraps a one-shot Lottie check animation named by an XML attribute and tints it from the theme at
 * creation. playAnimation rewinds the animation, then either plays it or jumps to endFrame to show
 * the final state without motion. Either way, it records in played that it ran.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.core2.applyColorFilter
import app.core2.stopAndReset
import com.airbnb.lottie.LottieAnimationView
import lu.lorbevan.android.R
import styling.resolveThemeAttr
import views.resolveColorInteractive
import app.ui.widgets.CheckBoxAnimatorListener

class AnimatedCheckBoxButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    internal var frame = DEFAULT_FRAME
    /**
     * Starts at 0; it is internal, so other code in the module can change the frame that
     * playAnimation jumps to.
     */
    internal var endFrame = 0

    var played = false

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedCheckBoxButton, 0, 0)
            val id = typedArray.getResourceId(0, 0)
            // Index 0 holds the animation resource; with none, no child is added and playAnimation
            // only sets played.
            if (id != 0) {
                val lottieAnimationView = LottieAnimationView(context).apply {
                    // Lottie leaves merge paths off by default, so animations that use them need
                    // this to render.
                    enableMergePathsForKitKatAndAbove(true)
                    setAnimation(id)

                    this.setClipToCompositionBounds(false)
                    this.repeatCount = 0
                    this.applyColorFilter(context.resolveThemeAttr(R.attr.colorInteractiveVariant), "interactive_variant_0", "interactive_variant_1")
                    this.applyColorFilter(context.resolveColorInteractive(), "interactive_0", "interactive_1")

                    addLottieOnCompositionLoadedListener(CheckBoxAnimatorListener(this@AnimatedCheckBoxButton, this))
                    // Index 1 holds the playback speed, with 1.0 as the default.
                    speed = typedArray.getFloat(1, 1.0f)
                }
                addView(lottieAnimationView)
            }
            typedArray.recycle()
        }
    }

    fun playAnimation(play: Boolean) {
        val lottieAnimationView = getChildAt(0) as? LottieAnimationView
        if (lottieAnimationView != null) {
            with(lottieAnimationView) {
                stopAndReset()
                // Inside with, frame resolves to the Lottie view's frame, so play=false sets the
                // animation straight to endFrame.
                if (play && !isAnimating) playAnimation()
                else frame = this@AnimatedCheckBoxButton.endFrame
            }
        }
        played = true
    }

    companion object {
        private const val DEFAULT_FRAME = 0
    }
}
