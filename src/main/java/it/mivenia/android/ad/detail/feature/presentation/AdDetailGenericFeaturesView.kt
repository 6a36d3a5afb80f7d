/*
 * A generic features section that shows a mapped list in an ExpandableTableLayout. Init inflates
 * detail_features into this view, requires five children, builds the binding, resets the
 * show-more, card and action-button state, and then calls the open setupViews. Callers set the
 * title, adapter, item limit, margins and a ListMapper. showItems then maps a List of U into V
 * items, makes the section visible and hands the items to the table. The separator flag is only
 * stored here and read back through isNextElementShowsSeparator.
 */
package it.mivenia.android.ad.detail.feature.presentation

import app.logging.LogUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import r2.ViewFinder.findChildViewById
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.widget.ExpandableTableLayout
import lj.ListMapper
import lu.lorbevan.android.R
import app.ui.binding.AdDetailMortgageBannerBinding
import app.ui.binding.KindedViewBinding
import ad.detail.FeaturesSection

/**
 * Generic implementation of a features section (features / energy class) that shows its items
 * in an [ExpandableTableLayout].
 */
open class AdDetailGenericFeaturesView<U, V> @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, set, defStyle), FeaturesSection {

    /**
     * Margin size for content.
     */
    val contentMargins: Int = resources.getDimensionPixelSize(R.dimen.dimen_16)
    /**
     * Kept as a float for MaterialCardView. Like the corner radius below, it is used only when
     * hasCardViewContainer is set to true.
     */
    private val cardElevation = resources.getDimension(R.dimen.cardview_elevation)
    private val cardCornerRadius = resources.getDimension(R.dimen.dimen4)

    /**
     * Click listener.
     */
    var actionClickListener: OnClickListener? = null

    /**
     * Every showItems call maps its list through this. The generic cast is unchecked because type
     * arguments are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    var transformer: ListMapper<U, V> = LogUtils<U, V>() as ListMapper<U, V>

    /**
     * Starts true, and nothing in this class acts on it besides the getter below.
     */
    private var shouldNextElementShowSeparator: Boolean = true

    override fun setShouldNextElementShowSeparator(value: Boolean) {
        shouldNextElementShowSeparator = value
    }

    val isNextElementShowsSeparator: Boolean
        get() = shouldNextElementShowSeparator

    /**
     * The property initializer writes the field directly, but the assignment in init goes through
     * this setter. That is why init assigns binding first.
     */
    var centerShowMoreText: Boolean = false
        set(value) {
            binding.detailExpandableFeatures.setShowMoreTextVisible(value)
            field = value
        }

    /**
     * Even an empty list makes the section visible. The mapped output must match the adapter's V
     * type.
     */
    fun showItems(data: List<U>) {
        val mapped = transformer.map(data)
        visibility = VISIBLE
        binding.detailExpandableFeatures.setItems(mapped)
    }

    /**
     * If set to true, shows the features inside a CardView.
     */
    var hasCardViewContainer: Boolean = false
        set(value) {
            // Setting false only records the value. It does not undo card styling from an earlier
            // true.
            if (value) {
                with(binding) {
                    detailCard.radius = cardCornerRadius
                    detailCard.cardElevation = cardElevation
                    detailCard.useCompatPadding = true

                    // LayoutParams here is LinearLayout's. It replaces the card's params with full
                    // width, wrap content and contentMargins on both sides, while the action
                    // button's params are reset to zero margins.
                    detailCard.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(contentMargins, 0, contentMargins, 0)
                    }
                    detailFeaturesAction.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 0, 0, 0)
                    }
                }
            }
            field = value
        }

    val binding: AdDetailMortgageBannerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_features, this)
        val detailCard = findChildViewById(R.id.detail_card, this) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detail_card))
        val detailExpandableFeatures = findChildViewById(R.id.detail_expandable_features, this) as ExpandableTableLayout<*>?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detail_expandable_features))
        val detailFeaturesAction = findChildViewById(R.id.detail_features_action, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detail_features_action))
        val detailFeaturesTitle = findChildViewById(R.id.detail_features_title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.detail_features_title))
        val separator = findChildViewById(R.id.separator, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.separator))
        // The separator is wrapped in KindedViewBinding with kind 1.
        binding = AdDetailMortgageBannerBinding(this, detailCard, detailExpandableFeatures, detailFeaturesAction, detailFeaturesTitle, KindedViewBinding(1, separator))
        // These assignments go through the setters, so they must follow the binding assignment
        // above.
        centerShowMoreText = false
        hasCardViewContainer = false
        // The action button starts with no listener until setActionOnClickListener is called.
        binding.detailFeaturesAction.setOnClickListener(null)
        // Called from the superclass constructor, so an override runs before the subclass's own
        // property initializers.
        setupViews()
    }

    /**
     * Setup view here.
     */
    @CallSuper
    open fun setupViews() {
        orientation = VERTICAL

        val bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_32)
        // Keeps the current left, top and right padding and replaces only the bottom. Setup done
        // later, as in AdEnergyClassView, can overwrite it.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)

        binding.separator.root.visibility = View.VISIBLE
    }

    /**
     * Set layout margins for LayoutParams of the Expandable Table Layout.
     */
    fun setLayoutMargins(left: Int, right: Int) {
        val lp = binding.detailExpandableFeatures.layoutParams

        // If the table's params are not MarginLayoutParams, the call has no effect. Top and bottom
        // margins are always reset to 0.
        if (lp is MarginLayoutParams) {
            lp.setMargins(left, 0, right, 0)
        }
    }

    /**
     * Used to set the section title.
     */
    override fun setTitle(title: String) {
        binding.detailFeaturesTitle.setText(title)
    }

    /**
     * Used to set label for the action.
     *
     * @param text Resource to set as label.
     */
    override fun setActionLabel(@StringRes text: Int) {
        binding.detailFeaturesAction.setText(text)
    }

    /**
     * Used to set a [OnClickListener] for the action button.
     * The action button will become visible.
     */
    override fun setActionOnClickListener(onClickAction: OnClickListener) {
        actionClickListener = onClickAction
        binding.detailFeaturesAction.visibility = View.VISIBLE
        // The listener is also kept in actionClickListener, so callers can read it back.
        binding.detailFeaturesAction.setOnClickListener(actionClickListener)
    }

    /**
     * Set the adapter for the table.
     */
    fun setAdapter(adapter: ExpandableTableLayout.ItemAdapter<V>) {
        // The adapter's V must match what transformer produces, or the table receives items of the
        // wrong type.
        binding.detailExpandableFeatures.adapter = adapter
    }

    /**
     * Maximum number of items visible.
     */
    override fun setMaxItems(maxLines: Int) {
        binding.detailExpandableFeatures.setMaxLines(maxLines)
    }

    /**
     * Set padding for the show more button
     */
    fun setShowMorePadding(padding: Int) {
        // The same value is applied to all four sides of the show-more button.
        binding.detailExpandableFeatures.showMoreButton.setPadding(
                padding, padding,
                padding, padding)
    }
}
