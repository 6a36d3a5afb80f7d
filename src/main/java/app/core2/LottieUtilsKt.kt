/*
 * Extensions for Lottie views: one cancels a running animation, the other tints the layers
 * matching the given names.
 */
package app.core2

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

fun LottieAnimationView.stopAndReset() {
    if (isAnimating) {
        cancelAnimation()
    }
}

fun LottieAnimationView.applyColorFilter(color: Int, vararg paths: String) {
    for (path in paths) {
        // The "**" wildcards match the named layer at any depth and everything below it.
        addValueCallback(
            KeyPath("**", path, "**"),
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> {
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            })
    }
}
