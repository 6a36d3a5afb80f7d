/*
 * The first change after a restore only clears the restored flag, so the restored text neither
 * toggles the clear button nor reaches the listener. Later changes show the clear button only for
 * non-empty text and pass the text to queryTextChangeListener.
 */
package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import it.mivenia.android.widget.ToolbarSearchView
import text.isNotNullOrEmpty
import text.toStringOrEmpty

class SearchTextWatcher(
	private val searchView: ToolbarSearchView
) : TextWatcher {

	override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

	override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
		if (searchView.restored) {
			searchView.restored = false
		} else {
			val isValid = charSequence.isNotNullOrEmpty()
			searchView.binding.btnClear.visibility = if (isValid) View.VISIBLE else View.GONE
			val parsedText = charSequence.toStringOrEmpty()
			searchView.queryTextChangeListener?.invoke(parsedText)
		}
	}

	override fun afterTextChanged(editable: Editable?) {}
}
