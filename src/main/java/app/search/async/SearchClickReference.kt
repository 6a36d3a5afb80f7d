/*
 * A no-argument callback that asks the given SearchesViewModel to navigate with DoSearchEvent.
 */
package app.search.async

import event.DoSearchEvent
import it.mivenia.android.search.presentation.SearchesViewModel

private class SearchClickReference(private val receiver: SearchesViewModel) : () -> Unit {

    override fun invoke() {
        receiver.navigateTo(DoSearchEvent)
    }
}
