/*
 * Renders each UiState emitted by the container fragment's view model. A List state shows the ads
 * list fragment with the state's sort field and direction. It then sets the action bar's
 * visibility, its sort button and the formatted item count from that state. MapState puts the map
 * fragment into the container under the tag map_fragment, unless a visible one is already there,
 * and then resets the buttons.
 */
package ad.list

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.valvovio.MapSavedAdsFragment
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

suspend fun AdsListContainerFragment.collectUiState() = viewModel.uiState.collect(UiStateCollector(this))

class UiStateCollector(private val fragment: AdsListContainerFragment) : FlowCollector<UiState> {

    override suspend fun emit(state: UiState) {
        when (state) {
            is UiState.List -> {
                fragment.showAdsListFragment(
                    adsListType = fragment.adsListType,
                    initialOrderField = state.orderUiState.field,
                    initialOrderDirection = state.orderUiState.direction
                )
                // Actions are reset first, so the flags below are applied on top of a reset bar
                // rather than on top of the previous state's buttons.
                fragment.binding.actionButtons.resetActions()
                if (state.actionButtonsEnabled)
                    fragment.binding.actionButtons.visibility = View.VISIBLE
                else
                    fragment.binding.actionButtons.visibility = View.GONE

                // When sorting is disabled, the button is made INVISIBLE rather than GONE, so it
                // keeps its space in the layout.
                if (state.sortingEnabled)
                    fragment.binding.actionButtons.enableSort()
                else
                    fragment.binding.actionButtons.buttonsBinding.buttonSort.visibility = View.INVISIBLE

                fragment.binding.actionButtons.setItemsCount(
                    fragment.presenter.formatCount(
                        search = state.listSize,
                        type = fragment.adsListType
                    )
                )
            }
            UiState.MapState -> {
                // The safe cast gives null when no fragment carries the tag or it is of another
                // type; in both cases the replace below runs.
                val mapFragment = fragment.childFragmentManager.findFragmentByTag("map_fragment") as? MapSavedAdsFragment

                // Only add the map when it is not already shown
                if (mapFragment?.isVisible != true) {
                    fragment.apply {
                        childFragmentManager.commit {
                            replace(
                                R.id.fragment_container,
                                MapSavedAdsFragment().apply {
                                    arguments = bundleOf("args_apply_margin" to false)
                                },
                                "map_fragment"
                            )
                        }
                    }
                }
                fragment.resetButtons()
            }
        }
    }

}
