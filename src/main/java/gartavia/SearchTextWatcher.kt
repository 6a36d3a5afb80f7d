/*
 * Forwards every text change in an input field to the owning fragment's presenter as its query.
 * The before and after hooks do nothing.
 */
package gartavia

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val owner: SelectMetroFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        owner.presenter.setQuery(charSequence)
    }

    override fun afterTextChanged(editable: Editable) {}
}
