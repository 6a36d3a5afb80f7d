/*
 * A horizontal stepper that moves through a list of string labels using a decrement button, a
 * label and an increment button, all created and added in code. selectIndex is the path that
 * changes position: it sets the label, enables each button only when a further step exists in that
 * direction, refreshes the drawable state and can notify the listener. Button clicks call it with
 * notify true, while assigning items or calling setCurrentIndex call it with notify false. The
 * state_value_selected drawable state is added whenever the index is not 0, and the label
 * duplicates its parent's state.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import lu.lorbevan.android.R
import app.media.UiUtils
import styleables.ContactButtonsStyleable
import app.widget.StatefulTextView
import search.SearchUtils.Companion.dpToPx

class StepperView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, R.attr.stepperViewStyle) {
    private val decrementButton: MaterialButton
    private val incrementButton: MaterialButton
    private val labelView: StatefulTextView
    /**
     * The renamed JVM setter avoids a clash with setCurrentIndex(Int). Assigning currentIndex
     * directly skips selectIndex, so the label and buttons do not update.
     */
    @set:JvmName("assignCurrentIndex")
    var currentIndex = 0

    /**
     * Assigning a list resets to index 0 without notifying; an empty list throws at items[0], and
     * null leaves the view unchanged.
     */
    var items: List<String>? = null
        set(items) {
            field = items
            selectIndex(0, false)
        }
    var onStepperItemSelectedListener: OnStepperItemSelectedListener? = null
    fun setCurrentIndex(index: Int) {
        selectIndex(index, false)
    }

    /**
     * The index has no range check: an out-of-range value is stored in currentIndex before
     * items[index] throws. Example: with 3 items and index 2, decrement is enabled, and increment
     * is disabled because 2 < 2 is false.
     */
    fun selectIndex(index: Int, notify: Boolean) {
        val items = this.items
        if (items != null) {
            currentIndex = index
            labelView.text = items[currentIndex]
            decrementButton.isEnabled = currentIndex != 0
            incrementButton.isEnabled = currentIndex < (this.items?.size ?: 0) - 1
            // This triggers onCreateDrawableState, so the selected state follows the new index.
            refreshDrawableState()
            if (notify && onStepperItemSelectedListener != null) {
                onStepperItemSelectedListener?.let {
                    it.onItemSelected(currentIndex)
                }
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Adding 1 to extraSpace reserves room for the single state merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (currentIndex != 0) {
            mergeDrawableStates(
                drawableState,
                STATE_VALUE_SELECTED
            )
        }
        return drawableState
    }

    /**
     * Sets each button to a square buttonSize, sets the same start and end padding, and sets a
     * background that layers the theme's borderless ripple under the icon, with textColor applied
     * as the tint list of the whole layer drawable.
     */
    private fun styleButton(
        button: MaterialButton,
        buttonSize: Int,
        iconPadding: Int,
        iconSrc: Int,
        textColor: ColorStateList?
    ) {
        val lp = generateDefaultLayoutParams()
        lp.width = buttonSize
        lp.height = buttonSize
        button.layoutParams = lp
        button.setPaddingRelative(
            iconPadding,
            button.paddingTop,
            iconPadding,
            button.paddingBottom
        )
        button.background = with(button.context) {
            val attrs = obtainStyledAttributes(
                intArrayOf(R.attr.selectableItemBackgroundBorderless)
            )
            // If the theme lacks the attribute, the resource id falls back to 0.
            val rippleSrc = attrs.getResourceId(0, 0)
            attrs.recycle()
            val arr: Array<Drawable?> = arrayOf(
                UiUtils.getDrawable(this, rippleSrc),
                UiUtils.getDrawable(this, iconSrc)
            )
            val ld = LayerDrawable(arr)
            DrawableCompat.setTintList(ld, textColor)
            ld
        }
    }

    fun interface OnStepperItemSelectedListener {
        fun onItemSelected(
            position: Int
        )
    }

    companion object {
        val STATE_VALUE_SELECTED = intArrayOf(R.attr.state_value_selected)
    }

    init {
        // The label is 48dp wide and 40dp tall.
        val size = dpToPx(48, context)
        val minTouchTargetSize = dpToPx(40, context)

        // The child views receive the stepper's own AttributeSet, so they are built from the same
        // XML attributes; generated ids give each one a distinct id.
        decrementButton = MaterialButton(context, attrs).apply { id = ViewCompat.generateViewId() }
        labelView = StatefulTextView(
            context, attrs, R.attr.stepperViewStyle
        ).apply { id = ViewCompat.generateViewId() }
        incrementButton = MaterialButton(context, attrs).apply { id = ViewCompat.generateViewId() }

        val attributes = context.obtainStyledAttributes(
            attrs,
            ContactButtonsStyleable.StepperView,
            R.attr.stepperViewStyle,
            0
        )

        // Attribute indices: 0 text color, 1 button size, 2 decrement icon, 3 increment icon, 4
        // icon padding.
        val buttonSize = attributes.getDimensionPixelSize(
            1,
            0
        )
        val iconPadding = attributes.getDimensionPixelSize(
            4,
            0
        )
        val textColor = attributes.getColorStateList(0)
        val lessSrc = attributes.getResourceId(
            2,
            R.drawable.ic_stepper_less
        )
        val moreSrc = attributes.getResourceId(
            3,
            R.drawable.ic_stepper_more
        )

        styleButton(decrementButton, buttonSize, iconPadding, lessSrc, textColor)
        styleButton(incrementButton, buttonSize, iconPadding, moreSrc, textColor)

        attributes.recycle()

        labelView.apply {
            // Duplicating the parent state lets the label react to state_value_selected.
            isDuplicateParentStateEnabled = true
            layoutParams = LinearLayout.LayoutParams(size, minTouchTargetSize)
        }

        // Clicks notify the listener; a button disabled at either end stops the index leaving the
        // range.
        decrementButton.setOnClickListener {
            selectIndex(currentIndex - 1, true)
        }

        incrementButton.setOnClickListener {
            selectIndex(currentIndex + 1, true)
        }

        // The order in which the views are added sets their left-to-right order in this horizontal
        // layout.
        addView(decrementButton)
        addView(labelView)
        addView(incrementButton)
    }
}
