package onboarding.currency

import androidx.lifecycle.ViewModel
import app.core2.CurrencyHelper
import com.google.gson.internal.c_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CurrencyViewModel : ViewModel() {

    private val currencyHelper = CurrencyHelper
    /**
     * Read once at construction; nothing in this class updates uiStateFlow afterwards.
     */
    private val uiStateFlow = MutableStateFlow(OnBoardingCurrencyUiState(currency = c_2.o(currencyHelper.getCurrency())))
    val uiState = uiStateFlow.asStateFlow()

}
