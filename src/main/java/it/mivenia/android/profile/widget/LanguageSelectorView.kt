/*
 * A profile selector row whose label is set after the base init, replacing any label from XML.
 * setLanguage shows the given text as the value.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import lu.lorbevan.android.R

class LanguageSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProfileSelectorView(context, attrs, defStyleAttr) {

    init {
        binding.selectorLabel.setText(R.string._lingua)
    }

    fun setLanguage(label: CharSequence) {
        binding.selectorValue.text = label
    }
}
