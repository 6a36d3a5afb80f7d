package app.text.style

import android.text.Editable
import android.text.TextWatcher

/** Custom [TextWatcher] to not override any callback in case we want just some of them. */
abstract class EmptyTextWatcher : TextWatcher {

    /**
     * No-op defaults. onTextChanged stays abstract, so subclasses must implement it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
