/*
 * Wraps a view model and triggers its data load from a coroutine.
 */
package app.telviro

import it.mivenia.android.ad.telviro.presentation.BookVisitViewModel

private class BookVisitViewModelInitializer(private val viewModel: BookVisitViewModel) {

    suspend fun initialize() {
        viewModel.loadData()
    }

}
