/*
 * Collects the search delegate's contacts flow, a list of agency chip filters, and shows each
 * emitted list as the chip row of the agency detail screen.
 */
package agency.detail

import agency.model.AgencyChipFilter
import app.search.ui.ChipFilter
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine that handles the list of current filter set for this agency.
 */
class CollectListingsCoroutine(
    val fragment: AgencyDetailFragment
) {

    suspend fun run() {
        fragment.viewModel.searchDelegate.contacts.collect(ListingsEmitter(fragment))
    }

    class ListingsEmitter(
        val fragment: AgencyDetailFragment
    ) : FlowCollector<List<AgencyChipFilter>> {

        override suspend fun emit(value: List<AgencyChipFilter>) {
            // Copies each filter field for field into a ChipFilter and keeps the order; an empty
            // list is passed on as an empty list.
            val chips = value.map { item ->
                ChipFilter(
                    item.chipId,
                    item.title,
                    item.label,
                    item.closeIconVisible,
                    item.checked
                )
            }
            fragment.binding.chips.setFilters(chips)
        }
    }

}
