package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.SoundEffectConstants
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import checkableview.CheckableTextView
import app.media.UiUtils

/**
 * Radio-like checkable text view which notifies an [OnRadioTextCheckedChangeListener] when its
 * checked state changes. Once checked, a click does not uncheck it.
 *
 * @param context       view context
 */
class RadioTextView
internal constructor(
        context: Context,
        styleAttrs: AttributeSet?,
        @AttrRes styleDef: Int
) : CheckableTextView(context, styleAttrs, styleDef) {

    interface OnRadioTextCheckedChangeListener {
        fun onCheckedChanged(radioTextView: RadioTextView, checked: Boolean)
    }

    // Private

    private var listener: OnRadioTextCheckedChangeListener? = null

    /**
     * The listener to notify when states change.
     */
    var onRadioTextCheckedChangeListener: OnRadioTextCheckedChangeListener?
        get() = listener
        set(value) {
            listener = value
        }

    override fun performClick(): Boolean {
        // toggle only ever checks, and it runs before super.performClick so a click listener sees
        // the checked state.
        toggle()
        val performClick = super.performClick()
        if (!performClick) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return performClick
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Notified on every call, even when the value does not change.
        listener?.onCheckedChanged(this, checked)
    }

    override fun toggle() {
        // Once checked, a click leaves it checked; only setChecked(false) unchecks it.
        if (!isChecked) {
            isChecked = !isChecked
        }
    }

    // MARK: Extras

    /**
     * Set the new icon to apply to the view.
     *
     * @param icon      icon
     */
    private fun setIcon(icon: Drawable?) {
        icon?.let {
            // Mutate first so the tint does not alter other users of the same drawable.
            icon.mutate()
            // Tinted with the text colors, so the icon follows the same state colors as the label.
            DrawableCompat.setTintList(icon, textColors)
            // The icon is placed above the text at its intrinsic size.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        setIcon(UiUtils.getDrawable(context, icon))
    }
}
