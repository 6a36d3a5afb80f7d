/*
 * Shows messages from pendingSearch results. Each non-null result that has a message is logged as
 * a warning and shown as a short toast. Every non-null result then sets pendingSearchState to
 * null.
 */
package app.filters

import android.widget.Toast
import it.mivenia.android.filters.presentation.FiltersActivity
import app.ui.rows.SearchResult
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

internal suspend fun FiltersActivity.collectErrorMessages() {
    viewModel.pendingSearch.collect(ErrorMessageEmitter(this))
}

internal class ErrorMessageEmitter(private val activity: FiltersActivity) : FlowCollector<SearchResult?> {
    override suspend fun emit(value: SearchResult?) {
        val result = value
        if (result != null) {
            val message = result.message
            if (message != null) {
                Log2.warning("FiltersActivity", message)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            // This reset runs even when message is null, while null values skip everything.
            activity.viewModel.pendingSearchState.value = null
        }
    }
}
