/*
 * Reports a result-count request to the filters view model. Loading is set when the request starts
 * and cleared on finish or on error. A success turns the count into a pluralised confirm label.
 */
package picker

import ads.AdResultsCountResponse
import android.content.Context
import formatting.formatNumber
import logging.Log2
import lu.lorbevan.android.R
import reactive.BaseSubscriber

class NumericPickerOnSelectDelegate(
    val state: FiltersViewModel
) : BaseSubscriber<AdResultsCountResponse>() {
    override fun onStart() {
        state.loadingState.value = true
    }

    override fun onSuccess(response: AdResultsCountResponse) {
        // A negative count becomes null, which clears the confirm text. A count of 5 picks the
        // plural form for 5 and shows the formatted number.
        val count = response.count.takeIf { it >= 0 }
        state.confirmTextState.value = when {
            count != null -> {
                val context: Context = state.application.applicationContext
                context.resources.getQuantityString(
                    R.plurals.__l__ld_risultati,
                    count.toInt(),
                    formatNumber(count.toInt()),
                )
            }
            else -> null
        }
    }

    override fun onFinish() {
        state.loadingState.value = false
    }

    override fun onError(e: Throwable) {
        Log2.logThrowable("NumericPickerOnSelectDelegate", e)
        state.loadingState.value = false
    }
}
