/*
 * Writes each received string into queryState, overwriting the previous query text.
 */
package picker

import androidx.compose.runtime.MutableState

internal class SearchQueryUpdater(
    private val queryState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        queryState.value = value
    }
}
