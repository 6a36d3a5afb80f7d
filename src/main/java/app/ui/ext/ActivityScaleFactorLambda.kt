/*
 * Zero-argument function that reads the onboarding background scale-factor resource as a float on
 * every call, with no caching.
 */
package app.ui.ext

import android.app.Activity
import android.util.TypedValue
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import lu.lorbevan.android.R

class ActivityScaleFactorLambda(activity: OnBoardingActivity) : Function0<Float> {

    private val activity: Activity = activity

    private val resId = R.dimen.on_boarding_background_scale_factor

    override fun invoke(): Float {
        val value = TypedValue()
        // Passing true resolves resource references first; value.float only makes sense when the
        // resource is float-typed.
        activity.resources.getValue(resId, value, true)
        return value.float
    }
}
