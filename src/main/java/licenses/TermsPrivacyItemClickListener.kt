/*
 * Maps taps on rows in TermsPrivacyActivity's list to destinations by position: three web view
 * pages, the licenses screen and a consent view's terms screen. Positions outside 0 to 4 do
 * nothing, and id is ignored.
 */
package licenses

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import app.media.startActivitySafely
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

class TermsPrivacyItemClickListener(
    private val activity: TermsPrivacyActivity,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The branches are tied to the row order of the list's adapter, so reordering the rows
        // means changing these positions too.
        when (position) {
            0 -> activity.startActivitySafely(
                WebViewSlidingActivity.createIntentWithAltUrl(activity),
            )

            1 -> activity.startActivitySafely(
                WebViewSlidingActivity.createIntentWithDefaultUrl(activity),
            )

            2 -> activity.startActivitySafely(
                WebViewSlidingActivity.createIntent(
                    ctx = activity,
                    url = com.google.gson.internal.c_2.v(),
                    webviewType = 3,
                ),
            )

            // Unlike the web view branches, this one calls startActivity directly instead of
            // startActivitySafely.
            3 -> activity.startActivity(Intent(activity, LicensesActivity::class.java))
            // If consentView returns null, the click does nothing.
            4 -> AppProvider.tabsFactory().consentView()?.openTermsPrivacy(activity)
        }
    }
}
