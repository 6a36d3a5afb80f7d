package it.mivenia.android.ad.detail.report.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 * The host activity that wraps the [AdReportErrorFragment] handling the user reporting
 * of an error for a certain ad.
 */
class AdReportErrorActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        // Both extras are required. A missing one throws before any fragment is built.
        val adId = intent?.getStringExtra("extra_ad_id")
            ?: throw IllegalArgumentException("Invalid ad id provided".toString())
        val adTry = intent?.getStringExtra("extra_ad_rty")
            ?: throw IllegalArgumentException("Invalid try provided".toString())
        return AdReportErrorFragment().apply {
            // The extras are forwarded under the same keys as the fragment's arguments.
            arguments = bundleOf(
                "extra_ad_id" to adId,
                "extra_ad_rty" to adTry
            )
        }
    }
}
