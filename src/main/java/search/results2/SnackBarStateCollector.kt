/*
 * Mirrors the view model's snack bar state in the fragment. An Invisible state dismisses the
 * current top snackbar. An AdBlacklisted state builds a short snackbar with a restore action and
 * hands it to the navigation listener. Any other state stores null as the top snackbar without
 * dismissing the previous one. collectSnackBarState suspends for as long as the flow is collected.
 */
package search.results2

import app.ui.widgets.SnackbarStyler.SnackbarViewHolder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchResultsFragment.collectSnackBarState() { SnackBarStateCollector(this).collect() }

private class SnackBarStateCollector(
    private val fragment: SearchResultsFragment
) {
    suspend fun collect() {
        fragment.viewModel.snackBarStateFlow.collect(SnackBarStateEmitter(fragment))
    }

    private class SnackBarStateEmitter(private val fragment: SearchResultsFragment) :
        FlowCollector<SearchResultItemState>
    {
        override suspend fun emit(value: SearchResultItemState) {
            if (value is SearchResultItemState.Invisible) {
                // The dismissed snackbar stays referenced in topSnackbar.
                val viewHolder = fragment.topSnackbar?.snackbar
                viewHolder?.dismiss()
            } else {
                val viewHolder: SnackbarViewHolder? = when (value) {
                    is SearchResultItemState.AdBlacklisted  -> {
                        val message = value.messageRes
                        // The restore action gets the fragment and this state, so it can refer to
                        // the blacklisted ad.
                        val listener = AdRestoreClickListener(fragment, value)
                        val snackbar = Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_SHORT)
                        val viewHolder = SnackbarViewHolder(snackbar, snackbar.view)
                        viewHolder.setTypeColors(0)
                        viewHolder.setAction(value.actionRes, listener)
                        viewHolder
                    }
                    else -> null
                }

                fragment.topSnackbar = viewHolder
                if (viewHolder != null) {
                    // Only a built snackbar is passed on, and only if a navigation listener is
                    // set.
                    fragment.navigationListener?.attachSnackbar(viewHolder)
                }
            }
        }
    }
}
