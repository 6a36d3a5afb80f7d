/*
 * Contract for the agency detail view model. Navigation events arrive on a SharedFlow, the current
 * AgencySearch on a StateFlow and chip filters on a Flow. Callers save, submit and apply filter
 * values, or suspend on sendRequest.
 */
package agency.detail

import agency.model.AgencyChipFilter
import agency.model.AgencySearch
import app.navigation.NavEvent
import app.search.ui.ChipFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import picker.PickerItem

 interface AgencyDetailViewModelApi {
    val events: SharedFlow<NavEvent>

    



    fun hasFilters(): Boolean

    



    fun getContacts(): Flow<List<AgencyChipFilter>>

    



    suspend fun sendRequest(filter: ChipFilter?)

    



    fun submitFilters(
        filters: Map<String, String?>,
        dateFilterItem: PickerItem?,
        priceFilterItem: PickerItem?
    )

    



    val stateFlow: StateFlow<AgencySearch>
    fun saveFilterValue(filterName: String?, value: String?)
    fun applyFilters(appliedFilters: Map<String, String?>)
}
