/*
 * Horizontally scrolling strip of media entries, each showing an icon over a pluralized count, all
 * sized to one shared width. setItems rebuilds the children on every call. Tapping a non-null
 * entry reports its type to mediaItemClickListener. The width comes from computeItemWidth,
 * evaluated lazily once from the screen width, padding, target item width and divider width.
 */
package it.mivenia.android.ad.detail.media.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import it.mivenia.android.core.databinding.AdDetailMediaSectionBinding
import lu.lorbevan.android.R
import mediaitem.MediaSectionItem
import app.ui.mediasection.MediaSectionItemView
import analytics.braze.SearchUtils
import app.media.getDrawableCompat
import app.media.getScreenWidth
import app.ui.ext.lazyViewDimensionPixelSize
import kotlin.math.roundToInt

class AdDetailMediaSectionView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs, 0) {

    private val binding = AdDetailMediaSectionBinding.inflate(LayoutInflater.from(context), this)

    private val padding by lazyViewDimensionPixelSize(R.dimen.activity_padding)
    private val targetItemWidth by lazyViewDimensionPixelSize(R.dimen.media_section_item_target_width)
    private val dividerWidth by lazyViewDimensionPixelSize(R.dimen.media_section_divider_width)

    private val itemWidth by lazy { computeItemWidth() }

    private val widthRatio = 0.75f

    var mediaItemClickListener: MediaItemClickListener? = null

    init {
        setBackgroundColor(SearchUtils.resolveColorSurface(context))
    }

    fun setItems(items: List<MediaSectionItem?>) {
        binding.mediaSectionContainer.removeAllViews()

        items.forEachIndexed { i, a ->
            val itemView = MediaSectionItemView(context)
            // A null entry still gets a slot but is hidden (GONE) and ignores taps, so child
            // indices keep matching list indices.
            if (a != null) {
                // The count selects the plural form of the extra resource and is also formatted
                // into it.
                val extraDrawable = itemView.context.getDrawableCompat(a.icon)
                (itemView.binding.extra as TextView).setCompoundDrawablesWithIntrinsicBounds(null, extraDrawable, null, null)
                (itemView.binding.extra as TextView).text = itemView.resources.getQuantityString(
                    a.extra,
                    a.value,
                    a.value,
                )
            } else {
                itemView.isVisible = false
            }
            itemView.setOnClickListener {
                if (a != null) {
                    mediaItemClickListener?.onItemClick(a.type)
                }
            }

            binding.mediaSectionContainer.addView(itemView)

            // when stops at the first match, so a single-item list gets only the start margin;
            // margins apply only if the container's default params are MarginLayoutParams.
            when (i) {
                0 -> {
                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = padding
                }
                items.size - 1 -> {
                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = padding
                }
            }

            itemView.layoutParams.width = itemWidth
        }

        // Posted so the reset to the start runs after the new children have been laid out.
        post {
            scrollTo(0, 0)
        }
        invalidate()
        requestLayout()
    }

    fun interface MediaItemClickListener {
        fun onItemClick(item: MediaSectionItem.Type)
    }

    companion object {
        /**
         * Grows an offset from padding by one target width per item, adding a divider from the
         * second item on, until it passes screen width minus padding; the overflow is compared
         * with threshold (75% of the target) and the gap is spread over the item count minus one.
         * Example: screen 1080, padding 48, target 300, divider 16 give threshold 225, space 1296
         * after 4 items, difference 264, offset -(264-225+16)/3 = -18, width 282.
         */
        fun AdDetailMediaSectionView.computeItemWidth(): Int {
            val threshold = (targetItemWidth * widthRatio).roundToInt()

            var spaceSize = padding

            var minOffset = 0

            var dividerCount = 0
            val availableOffset = getScreenWidth(context) - padding

            while (spaceSize <= availableOffset) {
                spaceSize += targetItemWidth + (if (dividerCount == 0) 0 else dividerWidth)

                dividerCount++
            }
            // Compute the difference
            // between the space filled by the items
            // and the available width.
            val difference = spaceSize - availableOffset
            when {
                difference > threshold -> {
                    val division = (difference - threshold + dividerWidth) / (dividerCount - 1)
                    minOffset -= division
                }
                difference < threshold -> {
                    // Equivalent to 2 * difference + dividerWidth >= threshold: then items widen,
                    // otherwise they shrink; when difference equals threshold, minOffset stays 0
                    // and the width is the target.
                    if (targetItemWidth - threshold + dividerWidth + difference >=
                        targetItemWidth - difference
                    ) {
                        minOffset = (threshold - difference + dividerWidth) / (dividerCount - 1)
                    } else {
                        val fixedDifference = difference - dividerWidth + targetItemWidth - threshold
                        minOffset -= (fixedDifference) / (dividerCount - 1)
                    }
                }
            }

            return targetItemWidth + minOffset
        }
    }
}
