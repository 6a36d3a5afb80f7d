/*
 * Shows A Row Of Selectable Text Items Above A Discrete Seek Bar, Where The Progress Is The Index
 * Of An Item. Construction Inflates The Layout, Finds The Bubble Container And The Seek Bar, And
 * Wraps Them In A Binding That Every Later Call Goes Through. Setting Items Rebuilds The Item
 * Views And Sets The Seek Bar Max To The Item Count Minus One. Setting Progress Marks Items As
 * Selected And Moves The Seek Bar, While onLayout Lines Up The Seek Bar Ends And The Arrow With
 * The Item Centers.
 */
package it.mivenia.android.widget.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.VariantContentBinding
import app.widget.bubble.ProgressClickListener
import app.widget.bubble.SeekBarChangeListener
import colors.getColorStateListCompat
import it.mivenia.android.filters.presentation.widget.DiscreteSeekBar
import lu.lorbevan.android.R
import stateful.StatefulTextView
import themes.getSelectableBackgroundId
import r2.ViewFinder

class BubbleSeekBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /** The Current Progress of Bubble. */
    var progress = -1
        set(value) {
            field = value
            updateItemSelection(field)
            views.seekBar.progress = field
        }

    /** The Listener Thats Notifies For Every Change In [BubbleSeekBar]. */
    var onBubbleSeekBarChangeListener: OnProgressChangeListener? = null

    var items: List<BubbleItem> = emptyList()
        set(value) {
            field = value
            // Old Item Views Are Removed First So Each Index Matches Its Position In The New List;
            // Each View Gets Its Index For Click Handling.
            views.bubbleLayout.clearItems()
            for ((index, item) in items.withIndex()) {
                views.bubbleLayout.addView(BubbleItemView(context, null, android.R.attr.textViewStyle).apply {

                    setText(item.text)
                    setGravity(Gravity.CENTER)
                    setTextColor(context.getColorStateListCompat(R.color.picker_summary_text_selector))
                    setBackgroundResource(context.getSelectableBackgroundId())
                    setOnClickListener(ProgressClickListener(this@BubbleSeekBar, index))
                })
            }

            views.seekBar.max = seekBarMax
            updateItemSelection(progress)
        }

    private val VariantContentBinding.seekBar
        inline get() = footerView as DiscreteSeekBar

    private val VariantContentBinding.bubbleLayout
        inline get() = extra as ProgressBubbleLayout

    private val size
        inline get() = items.size

    private val seekBarMax
        inline get() = size - 1

    /**
     * missingId Follows Each Lookup, So The Exception Names The First Required View That Was Not
     * Found.
     */
    internal val views = run {

        LayoutInflater.from(context).inflate(R.layout.bubble_seekbar, this)
        var missingId = R.id.bubble_container
        val bubbleContainer = ViewFinder.findChildViewById(R.id.bubble_container, this) as ProgressBubbleLayout?
        if (bubbleContainer != null) {
            missingId = R.id.seekbar
            val seekBar = ViewFinder.findChildViewById(R.id.seekbar, this) as DiscreteSeekBar?
            if (seekBar != null) {
                return@run VariantContentBinding(this, bubbleContainer, seekBar, 2)
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }.also {

        setOrientation(VERTICAL)
        // items Is Declared Above, So It Is Already Set Here; Until Items Are Given, The Max Is 0
        // - 1 = -1.
        it.seekBar.max = seekBarMax
        it.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
    }

    /**
     * Every Item Up To And Including progress Is Selected: progress 2 Selects Items 0, 1 And 2,
     * And -1 Selects None.
     */
    fun updateItemSelection(progress: Int) {

        views.bubbleLayout.progressItemViews?.forEachIndexed { index, view ->
            (view as? BubbleItemView)?.itemSelected = index <= progress
        }
    }

    /**
     * The Listener Is Called First; Only A User Change Goes Through The progress Setter, Otherwise
     * Just The Seek Bar Moves And The Item Selection Stays As It Was.
     */
    fun updateProgress(progress: Int, fromUser: Boolean) {

        onBubbleSeekBarChangeListener?.onProgressChanged(progress, fromUser)
        if (fromUser) {
            this.progress = progress
        }
        else {
            views.seekBar.progress = progress
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        super.onLayout(changed, l, t, r, b)
        if (size == 0) return

        // Half The Width Of One Item, Used To Line Up The Seek Bar And The Arrow With The Item Centers.
        val halfItemWidth = (r - l) / (size * 1F) / 2F
        val seekBar = views.seekBar
        // For Example, Width 400 With 4 Items Gives halfItemWidth 50; With paddingStart 16 The
        // Seek Bar Shrinks By 34 On Each Side, So Its Track Runs From The Center Of The First Item
        // To The Center Of The Last.
        val inset = (halfItemWidth - seekBar.paddingStart).toInt()
        seekBar.layout(seekBar.left + inset, seekBar.top, seekBar.right - inset, seekBar.bottom)
        views.bubbleLayout.arrowOffset = halfItemWidth.toInt()
    }

    class BubbleItemView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int): StatefulTextView(context, attrs, defStyleAttr) {

        private var selected: Boolean = false

        var itemSelected: Boolean
            get() = selected
            set(value) {
                selected = value
                refreshDrawableState()
            }

        override fun onCreateDrawableState(extraSpace: Int): IntArray {

            // One Extra Slot Is Reserved For The Selected State Merged Below.
            return super.onCreateDrawableState(extraSpace + 1).also {

                if (selected) {
                    View.mergeDrawableStates(it, SELECTED_STATE_SET)
                }
            }
        }

        private companion object {

            private val SELECTED_STATE_SET = intArrayOf(
                R.attr.state_value_selected
            )
        }
    }

    fun interface OnProgressChangeListener {

        fun onProgressChanged(progress: Int, fromUser: Boolean)
    }

    class BubbleItem(
        val text: String?
    ) {

        /**
         * Two Items Are Equal When Their Text Is Equal, Null Included.
         */
        final override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is BubbleItem) return false

            if (text != other.text) return false

            return true
        }

        final override fun hashCode(): Int {

            return text?.hashCode() ?: 0
        }

        final override fun toString(): String {

            return "Item(text=$text)"
        }
    }

    companion object {

        const val INITIAL_PROGRESS = 0
    }

}
