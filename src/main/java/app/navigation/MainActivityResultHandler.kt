/*
 * Receives appraisal activity results and fragment results for MainActivity and routes them into
 * its presenter. onActivityResult returns at once on null output, reads the query parameters once,
 * then branches on keyCommand. One command marks a login as pending before checking the user; two
 * others pass the result of MainPresenter.buildUrl with those parameters to the view; one opens a
 * web view; any other command, including an unknown one, refreshes user preferences.
 * onFragmentResult ignores its request key and bundle and always shows the email-sent message.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.main.MainPresenter
import appraisal.AppraisalResultOutput
import androidx.activity.result.ActivityResultCallback
import com.google.gson.internal.c_2
import it.mivenia.android.MainActivity

/**
 * Handles activity and fragment results for [MainActivity].
 *
 * @property mainActivity the [MainActivity] instance associated with this handler
 */
class MainActivityResultHandler(private val mainActivity: MainActivity) : FragmentResultListener, ActivityResultCallback<AppraisalResultOutput?> {
    override fun onActivityResult(appraisalResultOutput: AppraisalResultOutput?) {
        if (appraisalResultOutput == null) {
            return
        }

        val params = appraisalResultOutput.fromQueryParams
        when (appraisalResultOutput.keyCommand) {
            "changeEmail" -> {
                // The flag is set before checkUserAndLoadLogin runs, so the presenter already
                // holds it during that call.
                mainActivity.presenter.loginPending = true
                mainActivity.presenter.checkUserAndLoadLogin()
            }

            "toFunnelSellProperty" -> {
                mainActivity.presenter.openWebView(params)
            }

            "toLandingSellProperty" -> {
                MainPresenter.buildUrl(c_2.z(), params).also {
                    mainActivity.presenter.view.showMessage(it)
                }
            }

            "toLandingAppraisal" -> {
                MainPresenter.buildUrl(c_2.u(), params).also {
                    mainActivity.presenter.view.showTitle(it)
                }
            }

            else -> {
                mainActivity.presenter.userPreferences.refresh(true, true)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        mainActivity.presenter.view.showEmailSentMessage()
    }
}
