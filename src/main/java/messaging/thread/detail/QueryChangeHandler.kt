/*
 * On each query change, runs SendMessageLambda, built on the fragment's view model, inside that
 * view model's coroutine scope.
 */
package messaging.thread.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class QueryChangeHandler(private val fragment: MessagingThreadDetailFragment) :
    (String) -> Unit {

    override fun invoke(query: String) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { SendMessageLambda(viewModel)() }
    }
}
