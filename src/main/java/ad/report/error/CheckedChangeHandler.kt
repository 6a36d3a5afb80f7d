/*
 * Routes a checked change to one of two targets, chosen by the type code. With REPORT_ERROR_TERMS,
 * the target is cast to AdReportErrorFragment, stores the consent value and clears
 * consentRequired. Any other code casts it to EditSearchAlertsCardBodySection and invokes its
 * optional switch callback, so a target that does not match its code throws ClassCastException.
 */
package ad.report.error

import android.widget.CompoundButton
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.search.presentation.EditSearchAlertsCardBodySection

internal class CheckedChangeHandler(
    private val target: Any,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    companion object {
        const val REPORT_ERROR_TERMS = 0
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            REPORT_ERROR_TERMS -> {
                val viewModel = (target as AdReportErrorFragment).viewModel
                viewModel.consentGiven.value = isChecked
                viewModel.consentRequired.value = false
            }
            else -> (target as EditSearchAlertsCardBodySection).onSwitchImmediateClickListener?.invoke(isChecked)
        }
    }
}
