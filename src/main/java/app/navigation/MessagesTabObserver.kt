/*
 * Serves the messages tab in two roles. As a Refreshable, it marks the messages tab selected,
 * updates its count and shows a new MessagesFragment tagged MessagesFragment, passing along any
 * pending thread id. As a result callback, it maps an AppraisalResultOutput's key command to a
 * presenter action: refreshing preferences, reloading the user, or opening a landing or funnel URL
 * built from the result's query params.
 */
package app.navigation

import activityresult.ResultCallback
import androidx.core.os.bundleOf
import app.main.MainPresenter
import app.profile.menu.Refreshable
import appraisal.AppraisalResultOutput
import com.google.gson.internal.c_2
import it.mivenia.android.MainActivity
import lu.lorbevan.android.R
import messaging.threads.MessagesFragment

class MessagesTabObserver(private val activity: MainActivity) : ResultCallback, Refreshable {
    override fun refresh() {
        activity.presenter.selectedTab = R.id.tab_messages
        activity.setFavouriteCount(R.id.tab_messages)
        // The pending thread id is consumed only once
        var messagingThread: String? = null
        val threadEvent = activity.presenter.messagingThread
        // The flag is set before the value is read. A second refresh therefore finds it true and
        // passes a null selectedThreadId until a new thread event is stored.
        if (threadEvent != null && !threadEvent.flag) {
            threadEvent.flag = true
            messagingThread = threadEvent.value
        }
        activity.showFragment(
            MessagesFragment().apply {
                arguments = bundleOf(
                    Pair("selectedThreadId", messagingThread),
                )
            },
            "MessagesFragment",
        )
    }

    override fun onResult(t: Any?) {
        val result = t as AppraisalResultOutput?
        result?.keyCommand?.let {
            val queryParams = result.fromQueryParams
            // Commands not listed below are ignored.
            when (result.keyCommand) {
                "refresh" -> {
                    activity.presenter.userPreferences.refresh(true, true)
                }

                "updatePhone" -> activity.presenter.checkUserAndLoadLogin()

                "toLandingSellProperty" -> activity.presenter.view.showMessage(
                    MainPresenter.buildUrl(
                        c_2.z(),
                        queryParams,
                    ),
                )

                "toLandingPublish" -> activity.presenter.view.showToast(
                    MainPresenter.buildUrl(
                        c_2.x(),
                        queryParams,
                    ),
                )

                "toFunnelSellProperty" -> activity.presenter.openWebView(
                    queryParams,
                )
            }
        }
    }
}
