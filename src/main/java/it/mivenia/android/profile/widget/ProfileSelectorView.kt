/*
 * A base row for the profile selectors, showing a label, a value and a badge chip inflated from
 * profile_selector_view. Construction inflates the layout into this view and requires four child
 * views. It then builds the binding that subclasses and the setters write through, and applies up
 * to four styled XML attributes to the label and the value. Subclass init blocks run after this
 * one, so anything they set replaces what the attributes applied.
 */
package it.mivenia.android.profile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import databinding.ProfileSelectorViewBinding
import lu.lorbevan.android.R
import styleables.ContactButtonsStyleable
import app.ui.ext.setEndIconRes
import app.ui.ext.setStartIconRes
import viewutils.findViewByIdSafe
import viewutils.resolveColorOnSurfaceHighContrast
import viewutils.resolveColorOnSurfaceMediumContrast

/**
 * defStyleAttr reaches only ConstraintLayout. The attribute read in init ignores it, and the
 * subclasses pass 0 instead of profileSelectorStyle.
 */
@SuppressLint("Recycle")
open class ProfileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.profileSelectorStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding: ProfileSelectorViewBinding

    /**
     * Despite the name, this puts drawable res at the start of the label and passes color on for
     * the icon.
     */
    fun setLabelTextAppearance(@DrawableRes res: Int, @ColorInt color: Int) {
        binding.selectorLabel.setStartIconRes(res, color)
    }

    /**
     * Makes the badge chip visible with the resource's text, and getText keeps any styling;
     * nothing in this class hides the chip again.
     */
    fun setBadgeIcon(@StringRes icon: Int) {
        with(binding.badgeIcon) {
            visibility = VISIBLE
            val resources = this.context.resources
            text = resources.getText(icon)
        }
    }

    fun setLabelText(text: String?) {
        binding.selectorLabel.text = text
    }

    fun setValueText(text: String?) {
        binding.selectorValue.text = text
    }

    /**
     * binding must be assigned before the attribute block, because setLabelTextAppearance and
     * setLabelText read it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.profile_selector_view, this)
        val badgeIcon = findViewByIdSafe<Chip>(R.id.badge_icon, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.badge_icon)
            )
        // The barrier is only checked for presence and is not kept in the binding.
        findViewByIdSafe<Barrier>(R.id.barrier, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.barrier)
            )
        val selectorLabel = findViewByIdSafe<TextView>(R.id.selector_label, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.selector_label)
            )
        val selectorValue = findViewByIdSafe<TextView>(R.id.selector_value, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.selector_value)
            )
        binding = ProfileSelectorViewBinding(this, badgeIcon, selectorLabel, selectorValue)

        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.selector_min_height)

        // With no attrs, as when the view is created in code, none of the styling below runs and
        // the layout's own values stay.
        attrs?.let {
            // Indices: 0 label icon, 1 label text, 2 value text color, 3 value end icon
            context.obtainStyledAttributes(it, ContactButtonsStyleable.ProfileSelectorView).apply {
                val labelTextAppResId = getResourceId(0, 0)
                if (labelTextAppResId != 0) {
                    setLabelTextAppearance(
                        labelTextAppResId,
                        resolveColorOnSurfaceMediumContrast(context)
                    )
                }
                // getString returns null when the attribute is absent, and passing that null
                // clears any label text from the layout.
                setLabelText(getString(1))

                val valueIconRes = getResourceId(3, 0)
                if (valueIconRes != 0) {
                    selectorValue.setEndIconRes(
                        valueIconRes,
                        resolveColorOnSurfaceHighContrast(context)
                    )
                }
                // When attribute 2 is unset, this falls back to the high-contrast surface color,
                // so the value's text color is always overwritten here.
                selectorValue.setTextColor(
                    getColor(2, resolveColorOnSurfaceHighContrast(context))
                )
                recycle()
            }
        }
    }
}
