/*
 * Binds the agency detail state to the screen: logo, tabs, contact buttons and a share action.
 * Each state from agencyState picks which detail to use; loading and error states carry a fallback
 * detail. Tracking runs after every emission, including the none state.
 */
package agency.detail

import coil.load
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.agency.presentation.AgencyDetailState
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

/**
 * Coroutine that collects the agency detail state and binds it to the UI.
 */
class CollectLogoCoroutine(
    val fragment: AgencyDetailFragment
) {

    suspend fun run() {
        fragment.viewModel.agencyState.collect(LogoEmitter(fragment))
    }

    class LogoEmitter(
        val fragment: AgencyDetailFragment
    ) : FlowCollector<AgencyDetailState> {

        override suspend fun emit(value: AgencyDetailState) {
            when (value) {
                is AgencyDetailState.AgencyDetailLoading -> {
                    fragment.binding.obneVanLogo.load(value.fallbackAgencyDetail.logo)
                    fragment.bindAgencyTabs(value.fallbackAgencyDetail)
                }
                is AgencyDetailState.AgencyDetailVisible -> {
                    fragment.binding.obneVanLogo.load(value.agencyDetail.logo)
                    fragment.bindAgencyTabs(value.agencyDetail)
                    fragment.bindContactButtons(value.agencyDetail)

                    // bind share action
                    val miShare =
                        fragment.binding.toolbar.menu.findItem(R.id.agency_detail_share_menu_item)
                    // The provider is added only when the toolbar has no share item yet and the
                    // agency has a URL, so an empty URL leaves no share action.
                    if (miShare == null && value.agencyDetail.url.isNotEmpty()) {
                        // Tied to viewLifecycleOwner, the provider is removed when the fragment's
                        // view is destroyed.
                        fragment.requireActivity().addMenuProvider(
                            AgencyDetailMenuProvider(
                                fragment,
                                value.agencyDetail.url
                            ),
                            fragment.viewLifecycleOwner
                        )
                    }
                }
                is AgencyDetailState.AgencyDetailError -> {
                    fragment.binding.obneVanLogo.load(value.fallbackAgencyDetail.logo)
                    fragment.bindAgencyTabs(value.fallbackAgencyDetail)
                    fragment.bindContactButtons(value.fallbackAgencyDetail)
                }
                AgencyDetailState.AgencyDetailNone -> { /* nop */ }
            }

            // track view
            fragment.viewModel.trackAgencyDetail()
        }
    }
}
