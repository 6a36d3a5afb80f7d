/*
 * Number input that keeps only the integer part of what is typed, strips non-digits and leading
 * zeros, and groups the digits in threes with the locale's grouping separator. The caller owns the
 * text through value and onValueChange, while internal state holds only cursor and composition.
 * onValueChange fires only when the formatted text differs from the last one. For example, with
 * ',' as the decimal separator and '.' as the grouping separator, "01234,5" becomes "1.234".
 */
package picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import androidx.compose.ui.graphics.Color
import opus.OpusColorsProvider.localOpusColors as LocalAppColors
import opus.OpusTypographyTokens.interFontFamily as appFontFamily

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NumericField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier,
    onDoneActionClicked: () -> Unit = {}, placeholder: String = "", maxDigits: Long? = null
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    var internalTextFieldValueState by remember {
        mutableStateOf(
            TextFieldValue(value)
        )
    }
    // Text always comes from the caller's value; only selection and composition come from internal
    // state.
    val textFieldValue = internalTextFieldValueState.copy(text = value)

    // Keep the stored selection and composition in sync with the displayed value
    SideEffect {
        if (textFieldValue.selection != internalTextFieldValueState.selection ||
            textFieldValue.composition != internalTextFieldValueState.composition
        ) {
            internalTextFieldValueState = textFieldValue
        }
    }
    // Reset whenever value changes, and used to skip onValueChange when formatting yields the same
    // text.
    var strState by remember(value) { mutableStateOf(value) }

    fun handleOnFocusEvent(state: FocusState) {
        if (state.isFocused) {
            // On gaining focus, a value with no digit at all, such as a placeholder-like text, is
            // cleared through the caller.
            if (value.firstOrNull { it.isDigit() } == null) {
                onValueChange("")
            }
        }
    }

    fun handleTextChanged(newTextFieldValueState: TextFieldValue) {
        val rawText = newTextFieldValueState.text

        // Digits after the decimal separator also count here; an edit over the limit is dropped
        // without updating state, so the field keeps its previous text.
        if (maxDigits != null && rawText.count { it.isDigit() } > maxDigits) {
            return
        }

        // Only the text before the first decimal separator is kept, so decimals are discarded.
        val firstRawNumberStr = rawText.split(localizedFormatSymbols().decimalSeparator).firstOrNull() ?: ""

        val replaceNonNumber = Pattern.compile("[^" + "\\d\\" + localizedFormatSymbols().decimalSeparator + "]").matcher(firstRawNumberStr).replaceAll("")
        // Leading zeros are removed unless they reach the end, so "007" becomes "7" and "000"
        // becomes "0".
        val replaceFirstZero = Pattern.compile("^0+(?!$)").matcher(replaceNonNumber).replaceFirst("")

        // Reversing lets chunked(3) group from the right: "1234" reversed is "4321", giving "432"
        // and "1", joined and reversed back to "1.234".
        val sb = StringBuilder(replaceFirstZero).reverse()
        val reversed = sb.toString()

        val chunks = reversed.chunked(3).joinToString(localizedFormatSymbols().groupingSeparator.toString())
        val formatted = StringBuilder(chunks).reverse().toString()

        // compareTo yields only -1, 0 or 1, so the cursor moves by at most one place: typing "4"
        // after "123" gives raw length 4 against "1.234" of length 5, moving the cursor from 4 to
        // 5.
        val cursorPosition = newTextFieldValueState.selection.end - rawText.length.compareTo(formatted.length)
        val normalizedPosition = cursorPosition.coerceIn(0, formatted.length)

        val selection = TextRange(normalizedPosition)
        internalTextFieldValueState = TextFieldValue(formatted, selection)

        val valueChanged = strState != formatted
        strState = formatted
        if (valueChanged) {
            onValueChange(formatted)
        }
    }

    Column(modifier = modifier) {
        Text(placeholder, color = LocalAppColors.current.textSecondary.value as Color)
        BasicTextField(
            value = textFieldValue,
            onValueChange = ::handleTextChanged,
            modifier = Modifier
                .testTag("numeric_field_value")
                .padding(top = 5.dp)
                .onFocusChanged(::handleOnFocusEvent),
            textStyle = TextStyle(
                color = LocalAppColors.current.text.value as Color,
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                onDoneActionClicked()
            }),
            singleLine = true,
            maxLines = 1
        )
    }
}

fun localizedFormatSymbols(): DecimalFormatSymbols {
    // An Arabic default language gets US symbols; any other locale uses its own decimal and
    // grouping separators.
    return if (Locale.getDefault().language == "ar")
        DecimalFormatSymbols.getInstance(Locale.US)
    else
        DecimalFormatSymbols.getInstance()
}
