package ad.report.error

import androidx.annotation.StringRes
import lu.lorbevan.android.R

/**
 * What the report screen is waiting for; a loading state shows its message in the progress dialog.
 */
enum class LoadingState(val isLoading: Boolean, @StringRes val messageId: Int) {
    NOT_LOADING(false, 0),
    ERROR_TYPES_LOADING(true, R.string._caricamento___),
    ERROR_REPORT_LOADING(true, R.string._invio_in_corso___),
}
