/*
 * Maps each snackbar code from the delegate to a short Snackbar with a restore action, picking the
 * message from the code and the fragment's listType. Codes other than 4 and 8 return before
 * anything is built, and the snackbar is shown by the activity rather than by this collector.
 */
package ad.list

import app.core2.SnackbarDisplay
import app.ui.widgets.SnackbarStyler
import animation.listeners.ClickDispatcher
import com.google.android.material.snackbar.Snackbar
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

suspend fun AdsListFragment.collectSnackbarEvents() {
    viewModel.delegate.snackbarEvents.collect(SnackbarEventCollector(this))
}

private class SnackbarEventCollector(
    private val fragment: AdsListFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 4: saved state changed, 8: hidden state changed; other events show nothing
        val stringRes = when (value) {
            // Example: code 4 with listType 1 gives the removed-from-saved text; any other
            // listType gives the saved text.
            4 -> if (fragment.listType == 1) {
                R.string._annuncio_rimosso_dai_salvati
            } else {
                R.string._annuncio_salvato
            }

            8 -> {
                val listType = fragment.listType
                // Both list types 0 and 1 report the ad as hidden; any other value, such as 2,
                // reports it as restored.
                if (listType == 0 || listType == 1) {
                    R.string._annuncio_nascosto
                } else {
                    R.string._annuncio_ripristinato
                }
            }

            else -> return
        }

        // requireView throws when the fragment has no view, so this collector must only run while
        // the view exists.
        val snackbar =
            Snackbar.make(
                fragment.requireView(),
                stringRes,
                Snackbar.LENGTH_SHORT,
            )
        // Every snackbar gets an undo action routed to onUndo. It appears only when the activity
        // is a SnackbarDisplay; otherwise nothing is shown.
        SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view).run {
            setTypeColors(1)
            setAction(
                R.string._ripristina,
                ClickDispatcher(fragment, 11),
            )

            (fragment.activity as? SnackbarDisplay)?.showSnackbar(this)
        }
    }
}
