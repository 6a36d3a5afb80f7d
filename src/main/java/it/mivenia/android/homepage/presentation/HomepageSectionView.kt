package it.mivenia.android.homepage.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import it.mivenia.android.search.presentation.SearchActionButtonsView
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.HomepageSectionViewBinding
import styleables.ContactButtonsStyleable

/**
 * Header plus a vertical list of rows made by the ViewBinder. Each setItems call rebuilds every
 * row from scratch.
 */
class HomepageSectionView<T, V : View>(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    internal val binding: HomepageSectionViewBinding =
        HomepageSectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy because it is only needed once separators are inflated. The same value is used as the
     * left and right inset of every separator.
     */
    private val padding: Int by lazy { resources.getDimensionPixelSize(R.dimen.activity_padding) }

    private var viewBinder: ViewBinder<in T, out V>? = null
    internal var onNotificationsClickListener: (T) -> Unit = {}
    internal var onListItemClickListener: OnListItemClickListener<T>? = null

    init {
        // Attributes are read only when the view is inflated from XML. A view built in code keeps
        // the layout defaults until the setters are called.
        attrs?.run {
            // Each getter index must match the position in ContactButtonsStyleable.attrs. The
            // typed array is recycled right after reading.
            context.obtainStyledAttributes(this, ContactButtonsStyleable.attrs, 0, 0).apply {
                val isShowAllVisible = getBoolean(2, true)
                val isAllCaps = getBoolean(5, false)
                val isSeparatorVisible = getBoolean(1, false)
                val titleText = getString(4)
                getResourceId(0, R.drawable.list_divider)
                // Falls back to the default label when the attribute is absent.
                val showAllText = getString(3) ?: context.getString(R.string._vedi_tutti)
                setVisibilityShowAll(isShowAllVisible)
                setVisibilitySeparator(isSeparatorVisible)
                binding.homepageHeaderLayout.title.apply {
                    text = titleText
                    setAllCaps(isAllCaps)
                }
                setShowAllTextView(showAllText)
            }.recycle()
        }
    }

    /**
     * Sets the text of the show-all button.
     */
    private fun setShowAllTextView(text: String) {
        binding.homepageHeaderLayout.showAllView.text = text
    }

    /**
     * Sets the Items for the Section View.
     *
     * Replaces the rows with one view per item, with a separator view between consecutive rows.
     *
     * @throws IllegalArgumentException if no view binder has been set.
     */
    @Suppress("UNCHECKED_CAST")
    fun setItems(items: List<T>) {
        // Checked before the container is cleared, so a missing binder leaves the current rows in
        // place.
        require(value = viewBinder != null) { "Invalid view binder (null)" }

        with(binding) {
            itemsContainer.removeAllViews()
            items.forEachIndexed { index, item ->
                viewBinder!!.bind(index, item).apply {
                    isClickable = true
                    // The click handlers read the item back from the view tag, so the tag must be
                    // set wherever a listener is set.
                    tag = item
                    setOnClickListener {
                        // Separators are not counted, so index matches the item's position in
                        // items.
                        onListItemClickListener?.onItemClick(index, it.tag as T)
                    }
                    this.binding.leftButtonContainer.apply {
                        tag = item
                        setOnClickListener {
                            onNotificationsClickListener(it.tag as T)
                        }
                    }
                    itemsContainer.addView(this)
                }
                // Separators go only between rows. For example, 3 items give 3 rows and 2
                // separators, and an empty list leaves the container empty.
                if (index < items.size - 1) {
                    val separator = LayoutInflater.from(itemsContainer.context).inflate(
                        R.layout.list_separator, itemsContainer, false
                    )
                    (separator.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        leftMargin = padding
                        rightMargin = padding
                        separator.layoutParams = this
                    }
                    itemsContainer.addView(separator)
                }
            }
            // The child list changed, so a new measure and layout pass is requested.
            invalidate()
            requestLayout()
        }
    }

    /**
     * Sets the Listener for Clicking a List Item.
     */
    fun setOnListItemClickListener(listener: OnListItemClickListener<T>?) {
        onListItemClickListener = listener
    }

    /**
     * Sets the Listener for Clicking the notifications button of a row.
     */
    fun setOnNotificationsClickListener(onNotificationsClickListener: (T) -> Unit) {
        this.onNotificationsClickListener = onNotificationsClickListener
    }

    /**
     * Sets the Listener designed to deal with Click on the ShowMore Button.
     */
    fun setOnShowAllClickListener(listener: OnShowAllClickListener?) {
        binding.homepageHeaderLayout.showAllView.apply {
            if (listener != null) {
                setOnClickListener {
                    listener.onClick(it)
                }
            } else setOnClickListener(null)
        }
    }

    /**
     * Sets the binder that creates the row view of each item.
     */
    fun setViewBinder(viewBinder: ViewBinder<in T, out V>?) {
        this.viewBinder = viewBinder
    }

    /**
     * Set Visibility for the Separator View, if [isVisible] is true.
     */
    fun setVisibilitySeparator(isVisible: Boolean) {
        binding.separatorLayout.separator.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Set Visibility for the Show More Button View, if [isVisible] is true.
     */
    fun setVisibilityShowAll(isVisible: Boolean) {
        binding.homepageHeaderLayout.showAllView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Creates the row view of a list item.
     */
    fun interface ViewBinder<T, V : View> {
        /**
         * Method that binds each individual list element to a row view.
         * @return android view.
         */
        fun bind(position: Int, item: T): SearchActionButtonsView
    }

    /**
     * Interface that provides a callback for showing more than what is visible.
     */
    fun interface OnShowAllClickListener {
        fun onClick(view: View)
    }

    /**
     * Interface that provides a callback for clicking on a single element of a list.
     */
    fun interface OnListItemClickListener<in T> {
        fun onItemClick(position: Int, item: T?)
    }

    companion object {
        @JvmField
        val initialFlag: Int = 0
    }
}
