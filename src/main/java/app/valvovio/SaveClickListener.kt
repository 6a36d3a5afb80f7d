package app.valvovio

import android.view.View
import androidx.lifecycle.viewModelScope
import ad.list.ListingView
import kotlinx.coroutines.launch

/**
 * Callback called when the user intend to save the current visible ad.
 */
internal class SaveClickListener(private val fragment: MapSavedAdsFragment) : ListingView.OnSaveClickListener {

    override fun onSaveClick(view: View) {
        val viewModel = fragment.viewModel
        // The selection is read at click time, so the save uses the ad shown then, which may be
        // null.
        val currentAd = viewModel.selectedAd.value
        viewModel.viewModelScope.launch {
            viewModel.onSaveClick(currentAd)
        }
    }
}
