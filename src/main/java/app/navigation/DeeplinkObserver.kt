package app.navigation

import activityresult.ResultCallback
import app.config4.BaseUrlProvider
import app.main.MainPresenter
import appraisal.AppraisalResultOutput
import com.google.gson.internal.c_2
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import app.media.UiUtils
import lu.lorbevan.android.R

class DeeplinkObserver(private val activity: MainActivity) : ResultCallback,
    NavigationBarView.OnItemSelectedListener {

    /**
     * Opens the screen of the selected bottom tab. Sell, appraisal and publish start their flow
     * (after a login when needed) and return its result, so the tab stays unselected for them.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val presenter = activity.presenter
        // A tab selected again (also by MessagesTabObserver.refresh) opens nothing new.
        if (item.itemId == presenter.selectedTab) return true
        when (item.itemId) {
            // The search tab shows what its back stack holds: a search opened from another tab, or the home page.
            R.id.tab_search -> if (presenter.backStack.peek() == "SearchResultsFragment") presenter.onBackNavigation() else activity.showHomePage()
            R.id.tab_favourite -> activity.openTab(0, presenter.favouritesEntryPoint)
            R.id.tab_menu -> activity.dismissDialog2()
            R.id.tab_messages -> presenter.refreshable.refresh()
            R.id.tab_sell -> return presenter.loginAction.tryRun()
            R.id.tab_appraisal -> return presenter.registrationAction.tryRun()
            R.id.tab_publish -> return presenter.publishAccessDelegate.tryRun()
        }
        presenter.selectedTab = item.itemId
        return true
    }

    /**
     * A null result or null keyCommand is ignored, and unknown commands do nothing.
     */
    override fun onResult(t: Any?) {
        val result = t as AppraisalResultOutput?
        result?.keyCommand?.let {
            val queryParams = result.fromQueryParams
            when (result.keyCommand) {
                "toLandingPublish" -> activity.presenter.view.showToast(
                    MainPresenter.buildUrl(
                        c_2.x(),
                        queryParams,
                    ),
                )

                "toLandingAppraisal" -> activity.presenter.view.showTitle(
                    MainPresenter.buildUrl(c_2.u(), queryParams),
                )

                "toFunnelPublish" -> {
                    // Looked up on each toFunnelPublish command rather than held in a field.
                    val baseUrlProvider = getBaseUrlProvider()
                    val urls = baseUrlProvider.defaults
                    // The stored base URL is only honoured when the environment allows it
                    val baseUrl = if (baseUrlProvider.isDebug) {
                        // The config URL is the default when nothing is stored, and the elvis
                        // covers a stored null.
                        baseUrlProvider.sharedPreferences.getString("webview_base_url", urls.webViewBaseUrl)
                            ?: urls.webViewBaseUrl
                    } else {
                        urls.webViewBaseUrl
                    }
                    // Plain concatenation with no separator: base "h/" and suffix "p" give "h/p"
                    // before query params.
                    activity.presenter.view.showToast(
                        MainPresenter.buildUrl(
                            baseUrl + AppProvider.appSettings.publishPath,
                            queryParams,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Combines local and remote settings into the provider used for the web view base URL.
     */
    private fun getBaseUrlProvider(): BaseUrlProvider {
        return BaseUrlProvider(AppProvider.application, AppProvider.appSettings)
    }
}
