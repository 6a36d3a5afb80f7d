/*
 * Turns navigation events from the view model's routeFlow into screen launches from the home page
 * fragment. An AdDetail2 event starts adDetailLauncher with the event's ad and ad status. A
 * PayoffWebView event builds a web view activity intent and starts it. Any other event is dropped.
 */
package homepage.collectors

import app.navigation.AdDetail2
import app.navigation.NavEvent
import app.navigation.PayoffWebView
import ad.detail.AdDetailResultInput
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import formatting.IdFormatter
import com.google.gson.internal.c_2
import kotlinx.coroutines.flow.FlowCollector

internal class RouteDestinationCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            fragment.viewModel.routeFlow.collect(RouteDestinationEmitter(fragment))
        }
    }

    private class RouteDestinationEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<NavEvent> {

        override suspend fun emit(value: NavEvent) {
            when (value) {
                is AdDetail2 -> with(HomePageFragment.Companion) {
                    fragment.adDetailLauncher.launch(
                        AdDetailResultInput(
                            ad = value.ad,
                            adStatus = value.adStatus,
                        ),
                        null,
                    )
                }

                is PayoffWebView -> with(HomePageFragment.Companion) {
                    val intent = WebViewSlidingActivity.createIntent(
                        ctx = fragment.requireContext(),
                        url = IdFormatter.buildUrl(
                            c_2.B(),
                            AppProvider.get().languageTag,
                        ),
                        webviewType = 3,
                    )
                    // requireContext() above throws if the fragment is not attached, so this line
                    // runs only while a context is available.
                    fragment.startActivity(intent)
                }

                else -> Unit
            }
        }
    }
}
