package it.mivenia.android.ad.detail.report.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ui.binding.RadioPanelBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import ad.report.error.AdErrorTypePickerCheckListener
import lu.lorbevan.android.R
import domain.model.ErrorType
import app.util.isNotNullOrEmpty
import r2.ViewFinder as ViewLookup

/**
 * A view which wraps a [RadioGroup] modifying its behaviour and look.
 * Usually this view will wrap a list of [ErrorType] and allow the user to select
 * any of them.
 */
class AdErrorTypePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // Binding and listeners
    private val binding: RadioPanelBinding
    private val itemMarginBottom: Int
    var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_error_type_picker, this)
        // Bind the views of the inflated layout, failing on the first missing one
        var missingId = R.id.error_message
        val errorMessage = ViewLookup.findChildViewById(R.id.error_message, this) as TextView?
        var radioGroup: RadioGroup? = null
        if (errorMessage != null) {
            // missingId moves on only after error_message is found, so the exception names the
            // first absent view.
            missingId = R.id.radio_group
            radioGroup = ViewLookup.findChildViewById(R.id.radio_group, this) as RadioGroup?
        }
        if (errorMessage == null || radioGroup == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = RadioPanelBinding(this, errorMessage, radioGroup)
        itemMarginBottom = resources.getDimensionPixelSize(R.dimen.radio_group_item_margin_bottom)
        // -- Setup
        orientation = VERTICAL
        radioGroup.setOnCheckedChangeListener(AdErrorTypePickerCheckListener(this))
    }

    /**
     * Fills the radio group with one button for each error type.
     *
     * @param errorTypeList the list of [ErrorType]
     */
    fun setErrorTypes(errorTypeList: List<ErrorType>) {
        // Clearing the error first keeps an old message from showing over a new list.
        error = null
        (binding.content as RadioGroup).removeAllViews()
        errorTypeList.forEachIndexed { i, type ->
            val typeId = type.id
            (binding.content as RadioGroup).addView(
                MaterialRadioButton(context, null, R.attr.radioButtonFeedbackStyle).apply {
                    // A generated unique id lets RadioGroup.check and checkedRadioButtonId tell
                    // the buttons apart.
                    id = View.generateViewId()
                    // The tag holds the typeId that checkErrorType and getCheckedErrorTypeId match
                    // against.
                    tag = typeId
                    text = type.name
                    compoundDrawablePadding = DEFAULT_VALUE
                    isClickable = true
                    isFocusable = true
                    // The bottom-margin dimension is also used as horizontal padding.
                    setPadding(
                        itemMarginBottom,
                        DEFAULT_VALUE,
                        itemMarginBottom,
                        DEFAULT_VALUE
                    )
                },
                RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Only the last item gets no bottom margin. With 3 types, indices 0 and 1 get
                    // itemMarginBottom and index 2 gets 0.
                    setMargins(
                        DEFAULT_VALUE,
                        DEFAULT_VALUE,
                        DEFAULT_VALUE,
                        itemMarginBottom.takeIf { i != errorTypeList.size - 1 } ?: DEFAULT_VALUE)
                }
            )
        }
    }

    /**
     * Allows to check an error type using its [ErrorType.id].
     *
     * @param errorTypeId the id of the error type to check
     */
    fun checkErrorType(errorTypeId: String?) {
        (binding.content as RadioGroup).children
            .filter { it is RadioButton }
            .find { (it as RadioButton).tag == errorTypeId }
            ?.also { (binding.content as RadioGroup).check(it.id) }
    }

    /**
     * @return the currently selected error's [ErrorType.id] if any, otherwise null.
     */
    fun getCheckedErrorTypeId(): String? {
        // -1 means no button is checked. It also gives null when the tag is not a String.
        return (binding.content as RadioGroup).checkedRadioButtonId.takeIf { it != -1 }?.let {
            (binding.content as RadioGroup).findViewById<View>(it).let { view ->
                view.tag.takeIf { view is RadioButton }
            } as? String
        }
    }

    // Error handling
    var error: CharSequence?
        get() = (binding.secondary as TextView).text
        /**
         * Shows the message only while there are error types to pick from.
         */
        set(value) {
            (binding.secondary as TextView).text = value
            (binding.secondary as TextView).isVisible =
                (binding.content as RadioGroup).childCount != 0 && value.isNotNullOrEmpty()
        }
}
