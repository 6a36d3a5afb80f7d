/*
 * Exposes the chosen currency as a read-only StateFlow built from CurrencyHelper; the flow never
 * re-reads the helper by itself, so refresh must follow any change.
 */
package onboarding.currency

import androidx.lifecycle.ViewModel
import app.core2.CurrencyHelper
import com.google.gson.internal.c_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CurrencyViewModel : ViewModel() {

    private val currencyHelper = CurrencyHelper
    /**
     * Read at construction and again by [refresh] once a currency is picked.
     */
    private val uiStateFlow = MutableStateFlow(OnBoardingCurrencyUiState(currency = c_2.o(currencyHelper.getCurrency())))
    val uiState = uiStateFlow.asStateFlow()

    /**
     * Assigning an equal state emits nothing, since StateFlow skips equal values.
     */
    fun refresh() {
        uiStateFlow.value = OnBoardingCurrencyUiState(currency = c_2.o(currencyHelper.getCurrency()))
    }

}
