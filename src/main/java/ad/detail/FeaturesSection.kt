package ad.detail

import android.view.View
import androidx.annotation.StringRes

/**
 * A titled section of the ad detail with an optional action button.
 */
interface FeaturesSection {
    fun setShouldNextElementShowSeparator(value: Boolean)
    fun setTitle(title: String)
    fun setActionLabel(@StringRes text: Int)
    fun setActionOnClickListener(onClickAction: View.OnClickListener)
    fun setMaxItems(maxLines: Int)
}
