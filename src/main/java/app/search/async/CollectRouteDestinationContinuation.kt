/*
 * Turns navigation events from the view model's routeFlow into screen launches from
 * SearchesFragment. collect subscribes a RouteDestinationCollector, which maps each NavEvent to a
 * login screen, locality picker, home screen or search editor, and drops any other event. Login
 * and edit go through the fragment's launchers together with the hosting activity, while the other
 * cases start activities directly. searchType picks the analytics entry point on both launcher
 * paths.
 */
package app.search.async

import app.analytics2.EntryPoint
import app.navigation.EditSearchAction
import app.navigation.LoginFlow
import app.navigation.NavEvent
import app.navigation.PushSearch
import app.navigation.SearchRow
import app.navigation.StartSearch
import app.ui.ext.startActivityWithTransition
import app.ui.launcher.launchFrom
import it.mivenia.android.MainActivity
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.presentation.EditSearchActivity
import it.mivenia.android.search.presentation.SearchesFragment
import kotlinx.coroutines.flow.FlowCollector

internal class CollectRouteDestinationContinuation(
    private val fragment: SearchesFragment,
) {
    class RouteDestinationCollector(
        private val fragment: SearchesFragment,
    ) : FlowCollector<NavEvent> {

        override suspend fun emit(value: NavEvent) {
            when (value) {
                LoginFlow -> fragment.loginLauncher.launchFrom(
                    LoginActivity.Launcher.createIntent(fragment.requireContext(), 0, when (fragment.searchType) {
                        // searchType 2 tags the login with the recent-searches entry point and 4
                        // with saved searches; any other value passes null.
                        2 -> EntryPoint.RecentSearches
                        4 -> EntryPoint.SavedSearches
                        else -> null
                    }),
                    fragment.requireActivity()
                )
                StartSearch -> fragment.startActivityWithTransition(
                    SelectLocalityActivity.IntentFactory.createIntent(fragment.requireContext(), null)
                )
                is SearchRow -> fragment.startActivity(MainActivity.createHomeIntent(fragment.requireContext())
                    .putExtra("search_args", value.rowSearch.search)
                    .putExtra("search_args", value.rowSearch.search)
                    .putExtra("search_origin_args", fragment.requireArguments().getInt("search_origin_arg", 3)))
                is EditSearchAction -> fragment.searchLauncher.launchFrom(
                    EditSearchActivity.IntentFactory.createIntent(fragment.requireContext(), null, value.search, entryPoint = when (fragment.searchType) {
                        2 -> EntryPoint.RecentSearches
                        4 -> EntryPoint.SavedSearches
                        else -> null
                    }),
                    fragment.requireActivity())
                is PushSearch -> fragment.startActivityWithTransition(MainActivity.createHomeIntent(fragment.requireContext())
                    .putExtra("arg_start_search_from_button_new_ads", true)
                    .putExtra("search_id", value.rowSearch.search!!.id)
                    .putExtra("search_args", value.rowSearch.search)
                    .putExtra("search_origin_args", fragment.requireArguments().getInt("search_origin_arg", 3)))
                else -> Unit
            }
        }
    }

    suspend fun collect() = fragment.viewModel
        .routeFlow
        .collect(RouteDestinationCollector(fragment))
}
