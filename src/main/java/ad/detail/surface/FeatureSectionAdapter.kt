/*
 * Shows surfaces as a list of sections, each with a title and one label-value row per info entry,
 * followed by a footer section built from a list of features. Item holders come from an inflated
 * binding, and the footer holder is a padded vertical linear layout built in code. Binding clears
 * each container and refills it with rows from RowFactory. Text size and font for the rows come
 * from theme text appearances, read through TextAppearanceAttributes. The footer list is read from
 * the adapter's footer property at bind time.
 */
package ad.detail.surface

import ui.recycler.HeaderFooterAdapter
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import app.tasks.FontLoader
import it.mivenia.android.ad.detail.domain.model.Feature
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.ConsistencyItemBinding
import theme.ThemeUtils
import analytics.braze.SearchUtils
import app.widget.StatefulTextView

/**
 * [HeaderFooterAdapter] that correctly binds a list of Surfaces and it's Feature list.
 */
internal class FeatureSectionAdapter :
    HeaderFooterAdapter<RecyclerView.ViewHolder, Nothing, SurfaceModel, List<Feature>>() {

    /**
     * The view is inflated without being attached to the parent, because RecyclerView attaches
     * item views itself.
     */
    override fun onCreateItem(parent: ViewGroup): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ConsistencyItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * The footer container spans the full width, wraps its rows in height, stacks them vertically
     * and uses the default padding on every side.
     */
    override fun onCreateFooter(parent: ViewGroup): SectionViewHolder {
        val layout = LinearLayout(parent.context)
        val lp = androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.layoutParams = lp
        layout.orientation = LinearLayout.VERTICAL
        val padding = parent.resources.getDimensionPixelSize(R.dimen.default_padding)
        layout.setPadding(padding, padding, padding, padding)
        return SectionViewHolder(layout)
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        val binding = (holder as ItemViewHolder).binding
        // Holders are reused, so rows left from an earlier item must be removed first; otherwise
        // rows from different surfaces would pile up in the same container.
        binding.infoContainer.removeAllViews()
        binding.consistencyView.text = item.title

        val infoList = item.infoList
        for (info in infoList) {
            // The label and value both use the body appearance's size and font, and the label
            // takes the highlight color.
            val textAppearanceResId = ThemeUtils.resolveAttribute(context, R.attr.textAppearanceBody)
            val textAppearance = TextAppearanceAttributes(context, textAppearanceResId)
            val featureRow = RowFactory.createFeatureRow(
                binding.consistencyView.context,
                info.label,
                info.value,
                SearchUtils.getHighlightTextColor(context),
                textAppearance.textSize,
                textAppearance.fontResId,
                textAppearance.fontResId
            )
            binding.infoContainer.addView(featureRow)
        }
    }

    /**
     * Rebuilds the footer rows from the current footer list. A null footer leaves the container
     * empty, because items becomes 0 and forEachIndexed never runs.
     */
    override fun onBindFooter(holder: RecyclerView.ViewHolder) {
        val footer = this.footer
        val context = holder.itemView.context
        val container = (holder as SectionViewHolder).container
        container.removeAllViews()
        // The size is used to find the last feature. With three features, indices 0 and 1 get the
        // strong appearance and index 2 gets the subhead appearance.
        val items = footer?.size ?: 0
        val textAppearanceResId = ThemeUtils.resolveAttribute(context, R.attr.textAppearanceBodyStrong)
        val textAppearance = TextAppearanceAttributes(context, textAppearanceResId)
        val lowerTextAppearanceResId = ThemeUtils.resolveAttribute(context, R.attr.textAppearanceSubhead)
        val lowerTextAppearance = TextAppearanceAttributes(context, lowerTextAppearanceResId)

        // Rows before the last use the default color, a strong-font label and a subhead-font
        // value. The last row uses the highlight color, with the subhead size and font for both
        // texts.
        footer?.forEachIndexed { index, feature ->
            val featureRow = container.context.run {
                // Check if is the last to be added
                if (index == items.minus(1)) {
                    // Create TextView with subhead font
                    RowFactory.createFeatureRow(
                        this,
                        feature.label,
                        feature.value,
                        SearchUtils.getHighlightTextColor(context),
                        lowerTextAppearance.textSize,
                        lowerTextAppearance.fontResId,
                        lowerTextAppearance.fontResId
                    )
                } else {
                    // Create TextView with strong font
                    RowFactory.createFeatureRow(
                        this,
                        feature.label,
                        feature.value,
                        SearchUtils.getDefaultTextColor(context),
                        textAppearance.textSize,
                        textAppearance.fontResId,
                        lowerTextAppearance.fontResId
                    )
                }
            }
            container.addView(featureRow)
        }
    }

    object RowFactory {

        /**
         * Builds a full-width frame with the label pinned to the start and the value pinned to the
         * end, each with the same small vertical margin. The label takes the given color and
         * labelFont. The value always takes the default text color and valueFont, so color only
         * affects the label.
         */
        fun createFeatureRow(
            context: Context,
            label: String?,
            value: String?,
            @ColorInt color: Int,
            textSize: Float,
            @FontRes labelFont: Int,
            @FontRes valueFont: Int
        ): FrameLayout {
            val layout = FrameLayout(context)
            layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            val labelTextView = StatefulTextView(context, null)
            // textSize already holds pixels, as returned by getDimension, so the pixel unit keeps
            // it from being scaled a second time.
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            labelTextView.setTextColor(color)
            labelTextView.setTypeface(FontLoader.loadFont(context, labelFont))

            val valueColor = SearchUtils.getDefaultTextColor(context)
            val valueTextView = StatefulTextView(context, null)
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            valueTextView.setTextColor(valueColor)
            valueTextView.setTypeface(FontLoader.loadFont(context, valueFont))

            val spacing = context.resources.getDimensionPixelSize(R.dimen.margin_base_xxsmall)

            labelTextView.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.START
                topMargin = spacing
                bottomMargin = spacing
            }

            valueTextView.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.END
                topMargin = spacing
                bottomMargin = spacing
            }

            labelTextView.text = label
            valueTextView.text = value

            layout.addView(labelTextView)
            layout.addView(valueTextView)
            return layout
        }
    }

    /**
     * Holds the footer's vertical container so onBindFooter can clear and refill it.
     */
    class SectionViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    class ItemViewHolder(val binding: ConsistencyItemBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * Text size and font resource read from a text appearance style.
 */
private class TextAppearanceAttributes(context: Context, @StyleRes textAppearanceResId: Int) {
    /**
     * Text size in pixels, or 0 when the style does not set the value at index 0.
     */
    val textSize: Float
    /**
     * Font resource id, or 0 when neither index holds a font.
     */
    val fontResId: Int

    init {
        // Only the given style's attributes are read, against the AppCompat TextAppearance set.
        // The array is recycled at the end of init, once every value has been taken from it.
        val array = context.obtainStyledAttributes(
            textAppearanceResId,
            androidx.appcompat.R.styleable.TextAppearance
        )
        textSize = array.getDimension(0, 0f)
        // Font family: prefer index 12, fall back to index 10
        val fontIndex = if (array.hasValue(12)) 12 else 10
        fontResId = array.getResourceId(fontIndex, 0)
        // Loads the font while the style is read
        FontLoader.loadFont(context, fontResId)
        array.recycle()
    }
}
