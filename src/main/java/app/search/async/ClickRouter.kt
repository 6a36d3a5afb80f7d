/*
 * Routes a click to one of several behaviours chosen by an integer route code, casting the untyped
 * target to the type that route expects. Route 0 submits a save-search form, 1 asks the searches
 * screen's activity to go back, 2 dismisses a tooltip, and 3 presses back on a bottom sheet. Any
 * other code treats the target as a plain click function and passes it the clicked view.
 */
package app.search.async

import android.view.View
import app.ui.widgets.BottomSheetActivity
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.SearchesFragment
import lu.lorbevan.android.R
import tooltip.TooltipView

/**
 * The target's runtime type must match the route, or the cast in onClick throws
 * ClassCastException.
 */
class ClickRouter(
    private val target: Any,
    private val route: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (route) {
            0 -> {
                val fragment = target as SaveSearchFragment
                val name = fragment.binding.textInputEditTextSearchName.text.toString().trim()
                // The name is trimmed first, so a whitespace-only name such as "  " shows the
                // error and never reaches onSaveSearch.
                if (name.length > 0) {
                    // Alert switches that are missing count as unchecked.
                    fragment.presenter.onSaveSearch(
                        name,
                        fragment.alertsSection.pushSwitch?.isChecked() ?: false,
                        fragment.alertsSection.emailSwitch?.isChecked() ?: false,
                        fragment.alertsSection.immediateSwitch?.isChecked() ?: false,
                        fragment.alertsSection.dailySwitch?.isChecked() ?: false,
                        (fragment.binding.activeSearchContent as CardLayout<EditSearchActiveSearchCardBodySection, View>).body.switchView.isChecked()
                    )
                } else {
                    fragment.binding.textInputLayoutSearchName.setError(R.string._errore_ricerca)
                }
            }
            1 -> {
                val fragment = target as SearchesFragment
                val activity = fragment.getActivity()
                // A fragment with no activity ignores the click.
                if (activity != null) {
                    val dispatcher = activity.onBackPressedDispatcher
                    if (dispatcher != null) {
                        dispatcher.onBackPressed()
                    }
                }
            }
            2 -> {
                (target as TooltipView).dismiss(true)
            }
            3 -> {
                (target as BottomSheetActivity).onBackPressed()
            }
            else -> {
                // Forwards the click to the wrapped listener function
                (target as (View) -> Unit).invoke(v)
            }
        }
    }
}
