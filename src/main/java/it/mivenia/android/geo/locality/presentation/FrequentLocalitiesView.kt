/*
 * Hosts a progress bar and a suggestion list, turning presenter calls into view changes and
 * sending user actions back to the presenter. The constructor inflates the layout, looks up both
 * child views, sets up swipe-to-dismiss on the list and creates the adapter. The presenter is not
 * set here, so it must be assigned before any method that uses it runs. Clicks go from the adapter
 * to this view and on to the presenter. A swiped row is removed from the adapter first and only
 * then reported to the presenter.
 */
package it.mivenia.android.geo.locality.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locality.selection.LocalitySelectionCallback
import databinding.ProgressListBinding
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import r2.ViewFinder
import lu.lorbevan.android.R
import app.core2.RecyclerViewScroller
import app.locality.search.FrequentLocalitiesContract
import app.locality.search.FrequentSearchesView
import app.locality.search.LocalityAdapter
import app.locality.search.SuggestionClickListener
import app.geo.suggestion.SuggestionItem
import ui.swipe.ItemDismissListener
import ui.swipe.SwipeBackgroundDecoration
import ui.swipe.SwipeToDismissCallback

class FrequentLocalitiesView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0), FrequentSearchesView,
    SuggestionClickListener, ItemDismissListener {

    /**
     * Being lateinit, reading it before assignment throws, which covers clicks, swipes,
     * hideResults, detaching and setLocalityFlowCoordinator.
     */
    lateinit var presenter: FrequentLocalitiesContract
    lateinit var adapter: LocalityAdapter
    /**
     * Kept so setEmptyState can switch swiping on and off after construction.
     */
    lateinit var swipeHelper: SwipeToDismissCallback
    private var onItemDeletedListener: OnItemDeletedListener? = null
    val binding: ProgressListBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.frequent_searches_view, this)
        // Both children are required, so a layout without either ID fails construction with an
        // error naming the missing resource.
        val progressView = ViewFinder.findChildViewById(R.id.progress_view, this) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.progress_view)
            )
        val searchesView = ViewFinder.findChildViewById(R.id.searches_view, this) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.searches_view)
            )
        binding = ProgressListBinding(this, progressView, searchesView, 1)
        searchesView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            val itemDecoration = SwipeBackgroundDecoration(this)
            itemDecoration.setUppercaseEnabled()
            itemDecoration.text = context.getString(R.string._elimina)
            // The helper reports swiped rows back to this view through onItemDismiss and draws the
            // decoration behind them.
            val swipeHelper = SwipeToDismissCallback(this@FrequentLocalitiesView, itemDecoration)
            swipeHelper.unswipeableViewType = -2
            ItemTouchHelper(swipeHelper).attachToRecyclerView(this)
            this@FrequentLocalitiesView.swipeHelper = swipeHelper
        }

        // Setting the listener to this view lets row clicks reach onSuggestionClick.
        adapter = LocalityAdapter().apply { listener = this@FrequentLocalitiesView }
    }

    /**
     * Swiping is enabled exactly when the argument is true.
     */
    override fun setEmptyState(enabled: Boolean) {
        swipeHelper.swipeEnabled = enabled
    }

    fun getFrequentSearchesTitle(): String {
        return context.getString(R.string._ricerche_frequenti)
    }

    fun getRecentSearchesTitle(): String {
        return context.getString(R.string._ricerche_recenti)
    }

    override fun showProgress() {
        (binding.progressView as ProgressBar).visibility = VISIBLE
    }

    override fun showSuggestions(suggestions: ArrayList<SuggestionItem>) {
        setAdapterItems(suggestions)
    }

    override fun showError(throwable: Throwable) {
        (binding.progressView as ProgressBar).visibility = GONE
    }

    override fun showEmptyState() {
        RecyclerViewScroller.scrollToTop(binding.searchesView as RecyclerView, 400L)
    }

    override fun hideResults() {
        presenter.start()
    }

    override fun hideLoadingIndicator() {
        onItemDeletedListener?.onItemDeleted()
    }

    override fun hideProgress() {
        (binding.progressView as ProgressBar).visibility = GONE
    }

    /**
     * Stops the presenter's observation before the view leaves the window, so no updates reach a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        presenter.stopObserving()
        super.onDetachedFromWindow()
    }

    override fun onSuggestionClick(suggestion: LocalitySearchSuggestion) {
        presenter.onSuggestionSelected(suggestion)
    }

    /**
     * The position is an adapter position, which counts a header row when there is one. For
     * example, with a header, swiping position 3 removes items[2], notifies position 3 and passes
     * index 2 to the presenter.
     */
    override fun onItemDismiss(position: Int) {
        val index = if (adapter.hasHeader) position - 1 else position
        val removedSuggestion = adapter.items.removeAt(index) as SuggestionItem
        // The index is mapped back to the adapter position so that the right row animates out.
        adapter.notifyItemRemoved(if (adapter.hasHeader) index + 1 else index)
        presenter.removeSuggestion(index, removedSuggestion.suggestion)
    }

    /**
     * The list gets its adapter only here, so it stays empty until this is first called.
     */
    fun setAdapterItems(citySearchList: List<SuggestionItem>) {
        adapter.setItems(citySearchList)
        (binding.searchesView as RecyclerView).adapter = adapter
    }

    fun setLocalityFlowCoordinator(flowCoordinator: LocalitySelectionCallback) {
        presenter.setResultListener(flowCoordinator)
    }

    fun setOnItemDeletedListener(onItemDeletedListener: OnItemDeletedListener) {
        this.onItemDeletedListener = onItemDeletedListener
    }

    /**
     * Listener notified when an item of this view is deleted.
     */
    interface OnItemDeletedListener {
        fun onItemDeleted()
    }
}
