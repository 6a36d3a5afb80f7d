package it.mivenia.android.search.presentation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton

import databinding.ActionButtonsBinding

import lu.lorbevan.android.R

import search.results.RowSearch

import app.search.async.SearchRowViews

import spacing.Insets

import app.ui.ext.lazyViewDimensionPixelSize

/**
 * Search adapter.
 *
 * @param mode                 mode.
 * @param searchListenerHost   listener to manage standard click action on a search row.
 * @param contentMode          content mode of the view.
 */
class SearchAdapter(
    mode: Int,
    searchListenerHost: OnSearchClickListener?,
    private val contentMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Click handlers read this list by position when the click happens, so it must match what the
     * RecyclerView shows.
     */
    val items = ArrayList<RowSearch>()
    /**
     * Only mode 4 gives 1 (compact titles). Every other mode, including 2, gives 0, which makes
     * render hide the buttons, notifications and active-search sections.
     */
    private val compactMode = if (mode != 2 && mode == 4) 1 else 0
    /**
     * The host is the OnSearchClickListener of the rows. Null makes
     * row taps do nothing.
     */
    val searchClickListener: OnSearchClickListener? = searchListenerHost
    /**
     * All holders share one instance of each handler, and the handlers receive a position, not a
     * row.
     */
    private val itemClickHandler = ItemClickListener(this)
    private val editClickHandler = EditClickListener(this)
    private val leftButtonClickHandler = ItemClickRelay(this)
    private val rightButtonClickHandler = ItemLongClickRelay(this)

    // Managers for notified buttons action.
    var leftButtonActionListener: OnItemActionListener? = null
    var rightButtonActionListener: OnItemActionListener? = null
    /**
     * Null makes edit clicks do nothing.
     */
    var editActionListener: OnItemActionListener? = null

    /**
     * Returns total items count.
     */
    override fun getItemCount() = items.size

    /**
     * Called inside onBindViewHolder to replace the content of the [SearchViewHolder] with the item's data at the
     * given position in the data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only SearchViewHolder is ever created, so other holder types are never bound.
        when (holder) {
            is SearchViewHolder -> {
                val itemData = items[position]
                // enableEdit is fixed at 1, so the right button shows whenever compactMode is
                // non-zero.
                SearchActionButtonsView.SearchRowRenderer.render(
                    search = itemData,
                    view = holder,
                    mode = compactMode,
                    enableEdit = 1,
                    contentMode = contentMode
                )
            }
        }
    }

    /**
     * Create the [SearchViewHolder] from a new [SearchActionButtonsView].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Retrieve a new search view and inflate.
        val searchView = SearchActionButtonsView(parent.context)

        // Return our holder used to render our view.
        return SearchViewHolder(
            binding = searchView.binding,
            onItemClickListener = itemClickHandler,
            onEditClickListener = editClickHandler,
            onLeftButtonClickListener = leftButtonClickHandler,
            onRightButtonClickListener = rightButtonClickHandler
        )
    }

    /**
     * Holder used to render row search view.
     *
     * @param binding  binding ui components.
     */
    class SearchViewHolder(
        val binding: ActionButtonsBinding,
        onItemClickListener: ItemClickListener,
        onEditClickListener: EditClickListener,
        onLeftButtonClickListener: ItemClickRelay,
        onRightButtonClickListener: ItemLongClickRelay,
    ) : RecyclerView.ViewHolder(binding.root),
        SearchRowViews, View.OnClickListener {

        private val itemClickListener = onItemClickListener
        private val editClickListener = onEditClickListener
        private val leftButtonListener = onLeftButtonClickListener
        private val rightButtonListener = onRightButtonClickListener

        // Compute once the standard padding for this view.
        private val paddingValue = itemView.lazyViewDimensionPixelSize(R.dimen.dimen16)
        /**
         * paddingValue is a Lazy: the dimension is read from resources on first use and then
         * cached.
         */
        private fun getDimen16() = paddingValue.value

        // Common interface.
        override val padding: Insets
            get() = Insets(getDimen16(), getDimen16(), getDimen16(), getDimen16())

        override val searchContext: Context
            get() = itemView.context

        // Padding.
        override fun setPadding(padding: Insets) {
            // This uses absolute left and right, unlike the relative padding in the view's
            // secondary constructor.
            itemView.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )
        }

        /**
         * All four views share this listener. onClick tells them apart by id, so the ids must
         * stay distinct.
         */
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<View>(R.id.arrow_button).setOnClickListener(this)
            binding.leftButtonContainer.setOnClickListener(this)
            binding.rightButton.setOnClickListener(this)
        }

        override val buttonsContainerView: ViewGroup
            get() = binding.buttonsContainer

        override val activeSearchView: ViewGroup
            get() = binding.activeSearchContainer

        override val activeSearchGreenDotView: LottieAnimationView
            get() = binding.activeSearchEnabledGreenDot

        override val activeSearchTextView: TextView
            get() = binding.activeSearchStatusText

        override val notificationsAlertsView: ViewGroup
            get() = binding.notificationsContainer

        override val notificationsAlertsFrequencyView: TextView
            get() = binding.notificationsFrequencyText

        override val leftButtonView: ViewGroup
            get() = binding.leftButtonContainer

        override val rightButtonView: MaterialButton
            get() = binding.rightButton

        override val searchView: RowSearchView
            get() = binding.rowSearchView

        /**
         * Dispatches a click to the listener of the clicked view.
         */
        override fun onClick(view: View) = when (view.id) {
            // SearchActionButtonsView sets itemView's id to row_search_container.
            R.id.row_search_container -> itemClickListener.onPositionClick(adapterPosition)
            R.id.arrow_button -> editClickListener.onPositionClick(adapterPosition)
            R.id.left_button_container -> leftButtonListener.onPositionClick(adapterPosition)
            R.id.right_button -> rightButtonListener.onPositionClick(adapterPosition)
            else -> {
                // do nothing.
            }
        }
    }

    /**
     * Diff callback for search items.
     */
    class SearchDiffCallback(
        private val oldList: ArrayList<RowSearch>,
        private val newList: List<RowSearch>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Rows are matched by remoteKey. Two rows whose search is null both give null and count as
         * the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                (oldList[oldItemPosition].search?.remoteKey == newList[newItemPosition].search?.remoteKey)

        /**
         * RowSearch.equals decides whether a row changed. Equal rows are not rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            (oldList[oldItemPosition] == newList[newItemPosition])
    }

    /**
     * Interface definition for callback to be invoked when an item is clicked.
     */
    interface OnPositionClickListener {
        /**
         * position is the adapter position of the clicked holder.
         */
        fun onPositionClick(position: Int)
    }

    /**
     * Listener used to notify a row search action click.
     */
    interface OnSearchClickListener {
        /**
         * Listener used to notify the user has clicked on a search result row.
         *
         * @param data  data associated to the row.
         */
        fun onSearchClick(
            data: RowSearch
        )
    }

    /**
     * Listener used to notify search items action.
     */
    interface OnItemActionListener {
        /**
         * Invoked on item action click.
         *
         * @param position  associated position to the item.
         * @param data      current data associated to the item.
         */
        fun onItemAction(
            position: Int,
            data: RowSearch
        )
    }
}
