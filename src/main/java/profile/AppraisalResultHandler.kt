/*
 * Takes a map of query parameters, appends them to the appraisal-list path and opens the web-view
 * appraisal list screen through the main activity's detailLauncher.
 */
package profile

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.c_2
import appraisal.AppraisalResultInput
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.property.evaluation.presentation.WebViewAppraisalListActivity
import uri.appendQueryParameters

class AppraisalResultHandler(private val activity: FragmentActivity) : (Map<String, String>) -> Unit {
    override fun invoke(params: Map<String, String>) {
        // The cast throws ClassCastException when the handler is built with an activity other than
        // MainActivity.
        val mainActivity = activity as MainActivity
        val url = appendQueryParameters(
            baseUrl = c_2.B() + AppProvider.config().appraisalListPath,
            params = params
        )
        // The built URL is carried to the new screen as a string extra under a fixed key.
        val intent = Intent(mainActivity, WebViewAppraisalListActivity::class.java)
            .putExtra("WebViewPropertyEvaluationListActivity.Url", url)
        // The intent is wrapped in AppraisalResultInput and handed to detailLauncher with null as
        // its second argument.
        mainActivity.detailLauncher.launch(AppraisalResultInput(intent), null)
    }
}
