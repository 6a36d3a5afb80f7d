package toolbar

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import it.mivenia.android.ad.detail.toolbar.presentation.AdDetailToolbar

import lu.lorbevan.android.R


class ToolbarSaveCallback(toolbar: AdDetailToolbar) : LottieListener<LottieComposition> {
    @JvmField
    val toolbar: AdDetailToolbar
    /**
     * Applies the received result to the toolbar's save icon animation,
     * sets its speed and tints it with the toolbar color.
     *
     * @param result the loaded animation data
     */
    override fun onResult(result: LottieComposition?) {
        // A null result is passed on to setComposition as is.
        val saveAd = result
        val likeAnimationView: LottieDrawable = toolbar.likeAnimation
        // Runs at most once per view: merge paths are enabled first, and the layers are rebuilt
        // only once a composition is set.
        @Suppress("DEPRECATION")
        likeAnimationView.enableMergePathsForKitKatAndAbove(true)
        likeAnimationView.setComposition(saveAd)
        val context: Context = toolbar.getContext()
        val resources: Resources = context.getResources()
        val duration: Float
        // On API 29 and later the dimen is read through Resources.getFloat; older versions resolve it by
        // hand below.
        duration = if (Build.VERSION.SDK_INT >= 29) {
            resources.getFloat(R.dimen.save_icon_speed_animation)
        } else {
            // One TypedValue is kept per thread, created on first use and reused on later calls.
            val typedValueTL = typedValueCache
            var typedValue = typedValueTL.get()
            if (typedValue == null) {
                typedValue = TypedValue()
                typedValueTL.set(typedValue)
            }
            resources.getValue(R.dimen.save_icon_speed_animation, typedValue, true)
            // Only float-typed resources are accepted; any other type throws instead of yielding a
            // wrong speed.
            if (typedValue.type != TypedValue.TYPE_FLOAT) {
                throw Resources.NotFoundException(
                    "Resource ID #0x" + Integer.toHexString(R.dimen.save_icon_speed_animation) + " type #0x" + Integer.toHexString(typedValue.type) + " is not valid"
                )
            }
            typedValue.float
        }
        likeAnimationView.speed = duration
        likeAnimationView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(toolbar.tintColor))
        )
    }

    init {
        this.toolbar = toolbar
    }
}

private val typedValueCache = ThreadLocal<TypedValue>()
