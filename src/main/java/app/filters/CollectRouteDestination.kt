/*
 * Turns each navigation event from routeFlow into an activity action: finishing with a result,
 * going back, opening one of the pickers through pickerLauncher, or moving to MainActivity.
 * collect suspends until routeFlow completes, so the caller needs its own coroutine for it.
 */
package app.filters

import android.app.Activity
import android.content.Intent
import app.navigation.EditSearch
import app.navigation.ExpandableMultiSelectDialog
import app.navigation.MultiSelectDialog
import app.navigation.NavEvent
import app.navigation.NewSearch
import app.navigation.NumericPickerDialog
import app.navigation.PickerDialog
import app.navigation.SearchResults
import it.mivenia.android.MainActivity
import it.mivenia.android.filters.presentation.FiltersActivity

internal suspend fun FiltersActivity.collectRouteDestination() {
    viewModel.routeFlow.collect { destination -> handleDestination(destination) }
}

private fun FiltersActivity.handleDestination(destination: NavEvent) {
    // Event types not matched here reach the else branch and are ignored.
    when (destination) {
        is EditSearch -> {
            // EditSearch and SearchResults behave the same. Each returns the search under
            // "search_args" with RESULT_OK, then closes, so the activity that started this one for
            // a result receives it.
            setResult(Activity.RESULT_OK, Intent().putExtra("search_args", destination.search))
            finish()
        }
        is SearchResults -> {
            setResult(Activity.RESULT_OK, Intent().putExtra("search_args", destination.search))
            finish()
        }
        is NavEvent.Back -> finish()
        is MultiSelectDialog -> pickerLauncher.openMultiSelectPicker(destination.args)
        is ExpandableMultiSelectDialog -> pickerLauncher.openExpandableSelection(destination.args, null)
        is NewSearch -> {
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is reused and the
            // activities above it are removed, rather than a new copy being stacked.
            supportFinishAfterTransition()
            startActivity(
                Intent(this, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("search_args", destination.search)
                    .putExtra("search_args", destination.search)
            )
        }
        is NumericPickerDialog -> pickerLauncher.openNumericPicker(destination.args, null)
        is PickerDialog -> pickerLauncher.openPicker(destination.args)
        else -> Unit
    }
}
