/*
 * Runs an extended FAB whose extended or shrunk state and centring follow a RecyclerView. init
 * reads the minimum size, animation duration and the two delays from XML. attachToRecyclerView
 * builds a show listener and a centring listener from those values and hooks them to the extend
 * and shrink animations. It then picks the starting state from the list position and registers the
 * internal scroll listener. The button must already have a parent when it is attached, because
 * that parent is cast to View.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.ui.widgets.ExtendedFabCenterListener
import app.ui.widgets.ExtendedFabScrollListener
import app.ui.widgets.ExtendedFabShowListener
import lu.lorbevan.android.R
import styleables.ContactButtonsStyleable
import units.dpToPx

/**
 * Extended FAB driven by the scroll of an attached [RecyclerView].
 *
 * @param context [Context].
 * @param attrs Optionals [AttributeSet].
 */
class ExtendedScrollFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ExtendedFloatingActionButton(
    context,
    attrs,
    R.attr.extendedFloatingActionButtonStyle,
) {

    /**
     * Built with this button at construction; it is added to the recycler only in
     * attachToRecyclerView.
     */
    private val recyclerScrollListener =
        ExtendedFabScrollListener(this)

    /**
     * Attribute index 4, defaulting to 16dp converted to pixels.
     */
    private val minSize: Int

    /**
     * Attribute index 0, defaulting to 300 ms; the extend and centre delays default to 0.
     */
    private val animDuration: Long

    private val extendDelay: Long

    private val centerDelay: Long

    /**
     * Replaced on every call to attachToRecyclerView.
     */
    var scrollListener: ExtendedFabShowListener? = null

    var offsetListener: ExtendedFabCenterListener? = null

    var fabShrinkThreshold: Int = 0
        set(fabShrinkThreshold) {
            // Negative values are clamped, so -5 is stored as 0.
            field = if (fabShrinkThreshold < 0) {
                0
            } else {
                fabShrinkThreshold
            }
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.ExtendedScrollFloatingActionButton)
        minSize = ta.getDimensionPixelSize(4, 16.dpToPx)
        animDuration = ta.getInteger(0, 300).toLong()
        extendDelay = ta.getInteger(1, 0).toLong()
        centerDelay = ta.getInteger(2, 0).toLong()
        ta.recycle()
    }

    /**
     * Attaches the fab listeners to the recycler and sets the initial state from its scroll position.
     *
     * @param recyclerView [RecyclerView]
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // Extend toggle listener.
        scrollListener = ExtendedFabShowListener(
            this,
            animDuration,
            extendDelay,
        )

        // Centering listener.
        offsetListener = ExtendedFabCenterListener(
            this.parent as View,
            this,
            minSize,
            animDuration,
            centerDelay,
        ).also {
            // The centring listener reacts to shrink animations and the show listener reacts to
            // extend animations.
            addOnShrinkAnimationListener(it)
        }

        scrollListener?.let {
            addOnExtendAnimationListener(it)
        }

        // canScrollVertically(-1) is false only when the list is at its top, so the button starts
        // extended there and shrunk anywhere else.
        if (!recyclerView.canScrollVertically(-1)) {
            extend()
        } else {
            shrink()
        }

        // Add the internal recycler listener.
        recyclerView.addOnScrollListener(recyclerScrollListener)
    }

}
