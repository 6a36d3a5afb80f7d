/*
 * Runs a text input layout in two error modes, tracked by hasCustomError. The static error is the
 * XML message, shown while the field is enabled, focused and empty. The custom error is any
 * non-empty message passed to setError; it stays until the user types. addView attaches a
 * TextWatcher to an EditText child, and drawableStateChanged checks the static error again
 * whenever focus or the enabled state changes.
 */
package it.mivenia.android.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import lu.lorbevan.android.R
import androidx.core.view.ViewCompat
import resutils.getColor
import resutils.getColorStateList
import resutils.getTextStyleColor
import resutils.resolveThemeAttr
import styleables.ContactButtonsStyleable
import textutils.isNotNullOrEmpty
import app.text.style.TextAppearance
import uiutils.resolveColorPrimary

class FormTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(
    context,
    attrs,
    R.attr.textInputStyle,
) {

    /**
     * Stops a nested drawableStateChanged from repeating the error logic while one call is still
     * running.
     */
    private var isUpdatingState: Boolean = false

    /**
     * Comes from attribute index 2. When null, showErrorState clears the error instead of showing
     * one.
     */
    private var errorText: String? = null

    /**
     * Comes from attribute index 1 and is applied only once an EditText child is added.
     */
    private var hintEnabledOnAttach: Boolean = false

    /**
     * True only while a non-empty message from setError(CharSequence) is showing.
     */
    private var hasCustomError: Boolean = false

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                ContactButtonsStyleable.FormTextInputLayout,
                0,
                0,
            )

            // Cache the parameters provided by the XML.
            errorText = ta.getString(2)
            hintEnabledOnAttach = ta.getBoolean(1, false)
            isHintAnimationEnabled = ta.getBoolean(0, false)
            ta.recycle()
        }

        hasCustomError = false
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)

        // Only EditText children get the watcher and the hint and static-error setup.
        if (child is EditText) {
            child.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // The first edit after a custom error only clears it. Later edits show the
                    // static error on empty text and clear it otherwise. For example, after
                    // setError("x"), typing one character clears the error, and deleting
                    // everything afterwards shows errorText.
                    if (hasCustomError) {
                        // Typing after a custom error resets it.
                        hasCustomError = false
                        // Calls the base method directly, so the override does not restyle the
                        // error or change hasCustomError again.
                        super@FormTextInputLayout.setError(null)
                    } else if (editable == null || editable.isEmpty()) {
                        showErrorState()
                    } else {
                        showDefaultState()
                    }
                }
            })

            // Apply the original hint setting.
            setHintEnabled(hintEnabledOnAttach)
            // Apply the original error message on attach if the field is empty.
            if (child.text.isEmpty() && errorText.isNotNullOrEmpty() && !hasCustomError) {
                showErrorState()
            }
        }
    }

    override fun drawableStateChanged() {
        if (isUpdatingState) {
            return
        }

        isUpdatingState = true
        super.drawableStateChanged()

        // Focused state.
        val isEnabled = isEnabled
        val editText = editText
        val text = editText?.text
        // False when there is no EditText or when its text is null or empty.
        val isNotEmpty = !(editText == null || text == null || text.isEmpty())
        val drawableState = drawableState
        val isFocused = drawableState.contains(android.R.attr.state_focused)

        if (!hasCustomError) {
            // The static error shows only when the field is enabled, focused and empty and
            // errorText is set. Every other case clears it. An active custom error is left
            // untouched.
            if (!isEnabled || !isFocused || isNotEmpty) {
                showDefaultState()
            } else if (errorText.isNullOrEmpty()) {
                showDefaultState()
            } else {
                showErrorState()
            }
        }

        isUpdatingState = false
    }

    // === Static Error handlers === //

    fun showErrorState() {
        // Resetting this flag makes later text changes follow the static path.
        hasCustomError = false
        setErrorTextAppearance(getTextStyleColor(context, TextAppearance.TextStyleType.Caption1Style.instance))
        setErrorTextColor(getColorStateList(getColor(context, R.color.brand_01_500)))
        super.setError(errorText)
    }

    fun showDefaultState() {
        super.setError(null)

        // The base error view with ID textinput_error may still be visible after the error is
        // cleared. Its running animation is cancelled and it is set to GONE right away.
        val superError = findViewById<View>(R.id.textinput_error)
        if (superError != null && superError.visibility == View.VISIBLE) {
            superError.apply {
                ViewCompat.animate(this)
                    .cancel()

                visibility = View.GONE
            }
        }
    }

    // === Dynamic customError handlers === //

    override fun setError(error: CharSequence?) {
        // A null or empty message counts as no custom error. The colour then falls back to the
        // theme's primary colour instead of the critical colour.
        hasCustomError = error.isNotNullOrEmpty()

        val colorRes = if (hasCustomError) {
            context.resolveThemeAttr(R.attr.colorSupportCritical)
        } else {
            resolveColorPrimary(context)
        }

        setErrorTextAppearance(getTextStyleColor(context, TextAppearance.TextStyleType.FootnoteStyle.instance))
        setErrorTextColor(getColorStateList(colorRes))

        super.setError(error)

        // Hide the error view still shown when no custom error is set.
        if (!hasCustomError) {
            val superError: View? = findViewById(R.id.textinput_error)
            if (superError != null && superError.visibility == View.VISIBLE) {
                superError.apply {
                    ViewCompat.animate(this).cancel()
                    visibility = View.GONE
                }
            }
        }
    }

    fun setError(@StringRes errorTextId: Int) {
        // Resolves the string and takes the same path as setError(CharSequence).
        setError(context.getString(errorTextId))
    }
}
