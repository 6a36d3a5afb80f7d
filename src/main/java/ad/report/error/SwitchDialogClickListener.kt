/*
 * Serves two kinds of dialog through one listener, reading first and second by kind. Kind 0 casts
 * them to an AdReportEvent and an AdReportErrorFragment; any other kind casts them to a
 * WebViewFragment and a FragmentActivity.
 */
package ad.report.error

import android.content.DialogInterface
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.ad.detail.report.presentation.AdReportEvent
import ty.WebViewFragment

internal class SwitchDialogClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // kind 0: report error dialog; any other value: web view dialog
        when (kind) {
            0 -> {
                val error = first as AdReportEvent
                val fragment = second as AdReportErrorFragment
                // Only a back event acts, sending a back press through the activity's dispatcher;
                // it is skipped while the fragment has no activity.
                if ((error as AdReportEvent.NavigationEvent) is AdReportEvent.NavigationEvent.BackEvent) {
                    val activity = fragment.activity
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            else -> {
                val fragment = first as WebViewFragment
                val activity = second as FragmentActivity
                fragment.skeletonView?.isVisible = false
                // The skeleton is hidden first, and finish is called only when the activity is not
                // already finishing.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
