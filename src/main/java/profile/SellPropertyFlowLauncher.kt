/*
 * Once the activity is started, builds the sell-property URL with the user-menu query parameters,
 * places it in an intent for the web-view sell-property screen, and launches that intent through
 * the main activity.
 */
package profile

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.c_2
import appraisal.AppraisalResultInput
import it.mivenia.android.MainActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import app.core2.NetworkClients
import activityresult.launchWith
import uri.appendQueryParameters

class SellPropertyFlowLauncher(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        // launchWhenStarted suspends the block until the lifecycle reaches STARTED, so nothing is
        // launched while the activity is stopped.
        activity.lifecycleScope.launchWhenStarted {
            val mainActivity = activity as MainActivity
            val url = appendQueryParameters(c_2.z(), NetworkClients.userMenuParams)
            // The URL travels as a string extra under the fixed key
            // WebViewSellPropertyActivity.Url.
            val intent = Intent(mainActivity, WebViewSellPropertyActivity::class.java)
                .putExtra("WebViewSellPropertyActivity.Url", url)
            // This goes through launchWith with sellPropertyLauncher and the activity, rather
            // than calling the launcher directly.
            launchWith(
                mainActivity.sellPropertyLauncher,
                AppraisalResultInput(intent),
                mainActivity
            )
        }
    }
}
