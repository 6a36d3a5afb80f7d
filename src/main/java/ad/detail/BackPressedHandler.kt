/*
 * Back-press action that ignores the callback and asks the fragment's presenter to handle back
 * navigation.
 */
package ad.detail

import androidx.activity.OnBackPressedCallback
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class BackPressedHandler(private val fragment: AdDetailFragment) :
    Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.presenter.onBackPressed()
    }
}
