/*
 * Builds a card with a header, a body and an optional footer whose layouts come from XML
 * attributes and are inflated into ViewStubs. The header holds title text, an optional icon, a
 * badge and an info button. The constructor first inflates card_layout and gathers its required
 * children into a binding. It then reads the styled attributes to inflate the footer and body, set
 * the header text, icon and visibility flags, and pad the body. body and footer take the caller's
 * generic types and are assigned only when attributes are present.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import r2.ViewFinder.findChildViewById
import com.google.android.material.chip.Chip
import lu.lorbevan.android.R
import app.ui.binding.CardLayoutBinding

class CardLayout<Body : View, Footer : View>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, DEFAULT_FLAGS) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    private val binding: CardLayoutBinding

    /**
     * Invoked by the header info click handler set in init; setOnInfoClickListener assigns it and
     * also shows the info icon.
     */
    internal var onInfoClickListener: (() -> Unit)? = null

    /**
     * Assigned only when the view is built with attributes; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var body: Body
    /**
     * Assigned only when a footer layout attribute resolves, which is why setFooterVisible checks
     * isInitialized.
     */
    lateinit var footer: Footer

    init {
        LayoutInflater.from(context).inflate(R.layout.card_layout, this)
        // The inflate must come first, because requireChildView throws for any of these IDs
        // missing from card_layout.
        binding = CardLayoutBinding(
            this,
            requireChildView<ViewStub>(R.id.body_layout_stub),
            requireChildView<View>(R.id.divider_footer),
            requireChildView<ViewStub>(R.id.footer_layout_stub),
            requireChildView<Chip>(R.id.header_badge_new),
            requireChildView<ImageView>(R.id.header_info),
            requireChildView<ConstraintLayout>(R.id.header_layout),
            requireChildView<TextView>(R.id.text_header)
        )

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CardLayout, 0, 0)

            // Values are read by index into the R.styleable.CardLayout array, and a missing layout
            // reference yields -1.
            val bodyLayoutId = typedArray.getResourceId(0, -1)
            binding.bodyLayoutStub.setLayoutResource(bodyLayoutId)

            val footerLayoutId = typedArray.getResourceId(3, -1)
            binding.footerLayoutStub.setLayoutResource(footerLayoutId)

            // The footer is inflated only when a layout was given; otherwise footer stays
            // uninitialized.
            if (binding.footerLayoutStub.layoutResource != -1) {
                footer = binding.footerLayoutStub.inflate() as Footer
            }

            val headerTextVisibility = typedArray.getBoolean(7, true)
            val headerBadgeTextVisibility = typedArray.getBoolean(8, false)
            val footerVisibility = typedArray.getBoolean(6, true)
            // This runs after the footer inflate so the flag reaches the footer view as well as
            // the divider.
            setFooterVisible(footerVisibility)

            val headerText = typedArray.getString(5)
            val headerIcon = typedArray.getDrawable(4)

            val headerPaddingTop = typedArray.getDimensionPixelSize(2, 0)
            val headerPaddingBottom = typedArray.getDimensionPixelSize(1, 0)

            // The cast is unchecked because of type erasure, so a mismatched Body type fails with
            // ClassCastException where body is used, not here.
            body = binding.bodyLayoutStub.inflate() as Body
            // Top and bottom padding come from attributes and default to 0, and left and right
            // padding are set to 0.
            body.setPadding(0, headerPaddingTop, 0, headerPaddingBottom)
            binding.textHeader.visibility = if (headerTextVisibility) View.VISIBLE else View.GONE
            binding.textHeader.text = headerText
            binding.headerBadgeNew.visibility = if (headerBadgeTextVisibility) View.VISIBLE else View.GONE
            binding.textHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(headerIcon, null, null, null)
            // The lambda reads onInfoClickListener at click time, so a listener set after
            // construction still takes effect.
            binding.headerInfo.setOnClickListener { onInfoClickListener?.invoke() }

            typedArray.recycle()
        }
    }

    // Looks up a view of the inflated card layout and fails when it is missing.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChildView(id: Int): T =
        findChildViewById(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The divider is toggled in every case, but the footer only if it was inflated.
     */
    fun setFooterVisible(visibility: Boolean) {
        if (this::footer.isInitialized) {
            footer.visibility = if (visibility) View.VISIBLE else View.GONE
        }
        binding.dividerFooter.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Showing the icon here ties its visibility to having a listener.
     */
    fun setOnInfoClickListener(onInfoClickListener: () -> Unit) {
        binding.headerInfo.visibility = View.VISIBLE
        this.onInfoClickListener = onInfoClickListener
    }
}
