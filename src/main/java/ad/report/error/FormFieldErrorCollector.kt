package ad.report.error

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.FlowCollector
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.widget.FormTextInputLayout

/**
 * Collector of form field states: on emit it shows or clears the field error message and
 * puts the emitted value into the input field when it differs and is not empty.
 */
internal class FormFieldErrorCollector<T>(
    private val inputLayout: FormTextInputLayout,
    private val fragment: AdReportErrorFragment,
    @StringRes private val messageRes: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast requires every emitted value to be a TextFieldUiState; any other type throws
        // ClassCastException.
        value as TextFieldUiState
        // set error message
        inputLayout.error = if (value.isError) fragment.getString(messageRes) else null
        // set value only if it differs from the input field current value and is not empty
        val editTextValue = inputLayout.editText?.text?.toString() ?: ""
        // Skipping equal text keeps setText from resetting the cursor on each emit. An empty value
        // never clears what the user typed.
        if (editTextValue != value.value && value.value.isNotEmpty()) {
            inputLayout.editText?.setText(value.value)
        }
    }
}
