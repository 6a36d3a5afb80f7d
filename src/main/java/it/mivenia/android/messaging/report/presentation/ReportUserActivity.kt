/*
 * Hosts ReportUserFragment and hands it the intent's MessagingThread under the same
 * "messaging_thread" key.
 */
package it.mivenia.android.messaging.report.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity
import messaging4.MessagingThread

internal class ReportUserActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        // Throws IllegalArgumentException when the extra is absent.
        val threadSummary = requireNotNull(intent.extras?.getParcelable<MessagingThread>("messaging_thread"))

        return ReportUserFragment().apply {
            arguments = bundleOf("messaging_thread" to threadSummary)
        }
    }
}
