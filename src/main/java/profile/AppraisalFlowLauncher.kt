/*
 * A no-argument callback that waits until the activity is at least STARTED, then appends the
 * user-menu query parameters to a base URL and passes the result to MainActivity's showTitle.
 */
package profile

import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.c_2
import it.mivenia.android.MainActivity
import app.core2.NetworkClients
import uri.appendQueryParameters

class AppraisalFlowLauncher(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launchWhenStarted {
            (activity as MainActivity).showTitle(
                appendQueryParameters(c_2.u(), NetworkClients.userMenuParams)
            )
        }
    }
}
