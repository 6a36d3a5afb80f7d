/*
 * Closed set of four report reasons, each a singleton object carrying the Android string resource
 * used as its label.
 */
package reporting

import androidx.annotation.StringRes
import lu.lorbevan.android.R

sealed class ReportReason(@StringRes val labelRes: Int) {
    object NeedHelp : ReportReason(R.string._ho_bisogno_di_aiuto)
    object IncorrectContent : ReportReason(R.string._contenuti_non_corretti)
    object TechnicalProblem : ReportReason(R.string._problema_tecnico)
    object OtherReason : ReportReason(R.string._altro)
}
