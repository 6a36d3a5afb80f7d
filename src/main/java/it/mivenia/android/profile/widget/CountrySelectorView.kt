/*
 * A profile selector row whose label is set in its own init, which runs after the base init and so
 * replaces any label from XML. Callers set the country text and a start icon on the value.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import lu.lorbevan.android.R
import app.ui.ext.setStartIconRes

class CountrySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProfileSelectorView(context, attrs, defStyleAttr) {

    init {
        binding.selectorLabel.setText(R.string._paese_di_ricerca)
    }

    fun setCountry(currentCountry: String) {
        binding.selectorValue.text = currentCountry
    }

    fun setFlag(@DrawableRes res: Int) {
        binding.selectorValue.setStartIconRes(res, null)
    }
}
