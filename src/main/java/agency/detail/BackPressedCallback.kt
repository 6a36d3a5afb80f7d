/*
 * Handles a back press on the agency detail screen by closing the fragment's ad click handler.
 */
package agency.detail

import androidx.activity.OnBackPressedCallback
import it.mivenia.android.agency.presentation.AgencyDetailFragment

internal class BackPressedCallback(
    private val fragment: AgencyDetailFragment,
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        fragment.adClickHandler.close()
    }
}
