package agency.detail

import coil.load
import it.mivenia.android.agency.presentation.ObneVanFragment
import it.mivenia.android.agency.presentation.ObneVanState
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

/**
 * Coroutine that collects the agency detail state and binds it to the UI.
 */
class CollectLogoCoroutine(
    val fragment: ObneVanFragment
) {

    suspend fun run() {
        fragment.viewModel.agencyState.collect(LogoEmitter(fragment))
    }

    class LogoEmitter(
        val fragment: ObneVanFragment
    ) : FlowCollector<ObneVanState> {

        override suspend fun emit(value: ObneVanState) {
            // Every emission, ObneVanNone included, ends with a tracking call, and the ads
            // collector tracks too.
            when (value) {
                is ObneVanState.ObneVanLoading -> {
                    // While loading, the fallback detail fills logo and tabs; contact buttons are
                    // bound only for the visible or error states.
                    fragment.binding.obneVanLogo.load(value.fallbackObneVan.logo)
                    fragment.bindAgencyTabs(value.fallbackObneVan)
                }
                is ObneVanState.ObneVanVisible -> {
                    fragment.binding.obneVanLogo.load(value.obneVan.logo)
                    fragment.bindAgencyTabs(value.obneVan)
                    fragment.bindContactButtons(value.obneVan)

                    // bind share action
                    val miShare =
                        fragment.binding.toolbar.menu.findItem(R.id.agency_detail_share_menu_item)
                    // The share provider is registered only when the toolbar has no share item yet
                    // and the agency url is non-empty.
                    if (miShare == null && value.obneVan.url.isNotEmpty()) {
                        fragment.requireActivity().addMenuProvider(
                            ObneVanMenuProvider(
                                fragment,
                                value.obneVan.url
                            ),
                            fragment.viewLifecycleOwner
                        )
                    }
                }
                is ObneVanState.ObneVanError -> {
                    fragment.binding.obneVanLogo.load(value.fallbackObneVan.logo)
                    fragment.bindAgencyTabs(value.fallbackObneVan)
                    fragment.bindContactButtons(value.fallbackObneVan)
                }
                ObneVanState.ObneVanNone -> { /* nop */ }
            }

            // track view
            fragment.viewModel.trackObneVan()
        }
    }
}
