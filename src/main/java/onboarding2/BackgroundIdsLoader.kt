/*
 * Copies every resource id of a typed array into the owner's backgroundResIds, storing 0 for
 * entries without a resource.
 */
package onboarding2

import android.content.res.TypedArray

class BackgroundIdsLoader(private val owner: OnBoardingHeader) : (TypedArray) -> Unit {

    override fun invoke(value: TypedArray) {
        owner.backgroundResIds = IntArray(value.length())
        for (index in 0 until value.length()) {
            owner.backgroundResIds[index] = value.getResourceId(index, 0)
        }
    }
}
