/*
 * Shows a filter section with a title, a description label and a seek bar that picks one of the
 * rows in `items`. A selection can come from the `currentSelection` setter or from a user drag
 * reported through `onProgressChanged`. Either way it ends in `renderLabel`, which builds a styled
 * label from the row's description, caches it per index, and shows it in the label view. Only
 * selections made through the setter (user drags included, since they go through it) reach the
 * filter-change listener. Replacing `items` clears the label cache, because cached labels are
 * keyed by index into the old list.
 */
package app.ui.filter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ConfirmBinding
import app.ui.binding.SeekBarHeaderBinding
import it.mivenia.android.widget.bubble.BubbleSeekBar
import logging.Log2
import lu.lorbevan.android.R
import app.ui.rows.BubbleSelectorItemRow
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import uiutils.AnnotatedStringHelper
import r2.ViewFinder.findViewByIdRecursive

class BubbleSelectorView(context: Context) : LinearLayout(context, null, R.attr.bubbleSelectorStyle), BubbleSeekBar.OnProgressChangeListener {

    /**
     * Holds the title, label and seek bar found in the inflated layout; the seek bar is cast to
     * `BubbleSeekBar` at each use.
     */
    private val binding: SeekBarHeaderBinding
    /**
     * Label cache keyed by item index; a stored null records that the item has no description, so
     * that lookup is not repeated either.
     */
    private val spannedLabels: SparseArray<Spannable?> = SparseArray()
    private val titleHelper: TextViewHelper
    /**
     * Starts at -1, outside any list, until a valid index is assigned; reading it before then
     * yields -1.
     */
    var currentSelection: Int = -1
        set(value) {
            when (value) {
                // Any index outside `items` throws, so with an empty list every assignment throws
                // before the seek bar or listener is touched.
                !in items.indices -> throw ArrayIndexOutOfBoundsException("$value is outside of items bounds")
            }
            field = value
            (binding.seekBar as BubbleSeekBar).progress = value
            renderLabel(value)
            // The listener is told on every assignment, even when the value equals the current
            // one.
            selectionListener?.onFilterChanged(items[value])
        }
    var items: List<BubbleSelectorItemRow> = emptyList()
        set(value) {
            field = value
            (binding.seekBar as BubbleSeekBar).items = value.map { BubbleSeekBar.BubbleItem(it.label) }
            spannedLabels.clear()
        }
    private var selectionListener: BubbleSelectorFilterChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_row_bubble_selector, this)
        // Each required view is looked up in the inflated tree, and a missing one throws with its
        // resource name so a layout mismatch fails at construction.
        val titleView = findViewByIdRecursive(R.id.filter_section_title_layout, this) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + this.resources.getResourceName(R.id.filter_section_title_layout))
        binding = SeekBarHeaderBinding(
                this,
                ConfirmBinding(titleView, titleView, 2),
                findViewByIdRecursive(R.id.item_description, this) as TextView? ?: throw NullPointerException(
                        "Missing required view with ID: " + this.resources.getResourceName(R.id.item_description)),
                findViewByIdRecursive(R.id.seek_bar, this) as BubbleSeekBar? ?: throw NullPointerException(
                        "Missing required view with ID: " + this.resources.getResourceName(R.id.seek_bar))
        )
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleHelper = TextViewHelper(titleView)
        (binding.seekBar as BubbleSeekBar).onBubbleSeekBarChangeListener = this
    }

    /**
     * Gets the label from the cache when its key is present (even if the cached value is null),
     * otherwise builds it once and stores it.
     */
    private fun renderLabel(selection: Int) {
        val spannedLabel: Spannable? = when (spannedLabels.indexOfKey(selection) >= 0) {
            true -> spannedLabels.get(selection)
            else -> {
                val description: CharSequence? = items[selection].description
                val label: SpannableString? = if (description == null) {
                    null
                } else {
                    var source = SpannableString(description)
                    val regex = AnnotatedStringHelper.annotationRegex
                    // Group 1 of each match holds space-separated key=value pairs and group 2
                    // holds the visible text; for attributes "font=medium color=#FF0000", the
                    // content gets two Annotation spans covering the same range.
                    if (regex.containsMatchIn(description)) {
                        // Each match is replaced by its content, which gets one Annotation span per key=value pair
                        val builder = SpannableStringBuilder()
                        var lastIndex = 0
                        for (match in regex.findAll(description)) {
                            val whole = match.groups[0]!!
                            val attributes = match.groups[1]!!
                            val content = match.groups[2]!!
                            val range = whole.range
                            // Copies the plain text between the previous match and this one, so
                            // unmatched text keeps its order.
                            builder.append(description.subSequence(lastIndex until range.first))
                            val pairs = attributes.value.split(" ")
                            val start = builder.length
                            builder.append(description.subSequence(content.range))
                            for (pair in pairs) {
                                // A pair with no "=" makes `keyValue[1]` throw, and anything after
                                // a second "=" is dropped.
                                val keyValue = pair.split("=")
                                builder.setSpan(Annotation(keyValue[0], keyValue[1]), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // `range.last` is inclusive, so the next copy starts just past the
                            // match.
                            lastIndex = range.last + 1
                        }
                        // Appends whatever follows the last match; with no trailing text this is
                        // skipped.
                        if (lastIndex < description.length) {
                            builder.append(description.subSequence(lastIndex, description.length))
                        }
                        source = SpannableString(SpannableString.valueOf(builder))
                    }
                    // Span offsets are read from `source`, whose text `result` copies, so the same
                    // start and end apply to `result`.
                    val annotations = source.getSpans(0, source.length, Annotation::class.java)
                    val result = SpannableString(source)
                    for (annotation in annotations) {
                        // Only the key "font" with value "medium" and the key "color" change the
                        // look; other keys and values leave just the Annotation span in place.
                        if (annotation.key == "font") {
                            if (annotation.value == "medium") {
                                val appearance = TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance)
                                result.setSpan(StyledTextAppearanceSpan(context, appearance, false), source.getSpanStart(annotation),
                                        source.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else if (annotation.key == "color") {
                            val value = annotation.value
                            val color: Int? = when {
                                // `Color.parseColor` throws `IllegalArgumentException` for a
                                // string it cannot parse, and that is not caught here.
                                value.startsWith("#") -> Color.parseColor(value)
                                value.startsWith("?attr/") -> {
                                    val name = value.substringAfter("?attr/")
                                    val typedValue = TypedValue()
                                    // The attribute name must already be in `resourceIdCache`; a
                                    // missing entry makes the `!!` throw.
                                    val attrId = AnnotatedStringHelper.resourceIdCache.get(AnnotatedStringHelper.ResourceKey(name, "attr"))!!
                                    // Resolves the theme attribute, following references, to the
                                    // colour resource it points to.
                                    context.theme.resolveAttribute(attrId, typedValue, true)
                                    val resourceId = typedValue.resourceId
                                    try {
                                        ContextCompat.getColor(context, resourceId)
                                    } catch (e: Resources.NotFoundException) {
                                        // A resolved id that is not a colour resource is logged
                                        // and yields null, so that span is skipped.
                                        Log2.i("AnnotatedStringHelper", "Color resource not found %d", args = *arrayOf(resourceId))
                                        null
                                    }
                                }
                                value.startsWith("@color/") -> {
                                    val name = value.substringAfter("@color/")
                                    // As with attributes, the colour name must be cached, or the
                                    // `!!` throws.
                                    val colorId = AnnotatedStringHelper.resourceIdCache.get(AnnotatedStringHelper.ResourceKey(name, "color"))!!
                                    context.getColor(colorId)
                                }
                                else -> null
                            }
                            if (color != null) {
                                result.setSpan(ForegroundColorSpan(color), source.getSpanStart(annotation),
                                        source.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    result
                }
                spannedLabels.put(selection, label)
                label
            }
        }
        (binding.labelView as TextView).text = spannedLabel
    }

    fun setOnBubbleSelectorFilterChangeListener(listener: BubbleSelectorFilterChangeListener?) {
        this.selectionListener = listener
    }

    fun setIcon(icon: Drawable) {
        titleHelper.setIcon(icon)
    }

    fun setTitle(text: String?) {
        titleHelper.setTitle(text)
    }

    /**
     * Moves made by the user go through the `currentSelection` setter, which validates the index
     * and notifies the listener; other moves only redraw the label.
     */
    override fun onProgressChanged(index: Int, fromUser: Boolean) {
        when {
            fromUser -> currentSelection = index
            else -> renderLabel(index)
        }
    }

    /**
     * Despite the name, this sets `resId` as the title's start icon.
     */
    fun setIcon(resId: Int) {
        titleHelper.setTextResource(resId)
    }

    fun setTitle(resId: Int) {
        titleHelper.setText(resId)
    }

    fun interface BubbleSelectorFilterChangeListener {
        fun onFilterChanged(selectedItem: BubbleSelectorItemRow)
    }
}
