/*
 * Builds a FragmentLocalitySearchBinding from a fragment's existing view. It looks up each
 * required child by id, casts it to its expected widget type, and wraps sub-layouts in their own
 * nested bindings. Any absent id stops the build with a NullPointerException that names the
 * missing resource.
 */
package it.mivenia.android.geo.locality.presentation

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentLocalitySearchBinding
import app.ui.binding.LinearWrapBinding
import app.ui.binding.LocalitySearchLayoutBinding
import app.ui.binding.OnBoardingStepBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import r2.ViewFinder
import it.mivenia.android.widget.SearchInputView
import lu.lorbevan.android.R

/**
 * @suppress
 */
object BindingInflater : (Fragment) -> FragmentLocalitySearchBinding {

    override fun invoke(fragment: Fragment): FragmentLocalitySearchBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this only
        // works once the fragment's view has been created.
        val rootView = fragment.requireView()
        // Every lookup follows the same pattern. An absent view gives null, which becomes a
        // NullPointerException carrying the resource name. A view of another class throws
        // ClassCastException at the cast.
        val emptyView = ViewFinder.findChildViewById(R.id.empty_view_container, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.empty_view_container)))
        val emptyViewBinding = LinearWrapBinding(emptyView)
        val frequentSearchView = ViewFinder.findChildViewById(R.id.frequent_search_view, rootView) as FrequentLocalitiesView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.frequent_search_view)))
        // Kept as a plain View because it only serves as the search root for the progress bar. It
        // is cast to LinearLayout when the nested binding is built below.
        val loadingViewContainer = ViewFinder.findChildViewById(R.id.loading_view_container, rootView)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.loading_view_container)))
        // Searched inside the loading container rather than from the fragment root.
        val citiesProgressView = ViewFinder.findChildViewById(R.id.cities_progress_view, loadingViewContainer) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ".plus(loadingViewContainer.resources.getResourceName(R.id.cities_progress_view)))
        val loadingViewBinding = OnBoardingStepBinding(loadingViewContainer as LinearLayout, citiesProgressView, 2)
        // This cast is unchecked, so the fragment's root view must itself be a LinearLayout. It
        // fills two slots of the final binding.
        val rootLayout = rootView as LinearLayout
        // The search layout is found from the root, and its own children are then looked up inside
        // it.
        val layout = ViewFinder.findChildViewById(R.id.locality_search_layout, rootView) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.locality_search_layout)))
        val searchButton = ViewFinder.findChildViewById(R.id.search_button, layout) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.search_button)))
        val searchCancelButton = ViewFinder.findChildViewById(R.id.search_cancel_button, layout) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.search_cancel_button)))
        val searchEditText = ViewFinder.findChildViewById(R.id.search_edit_text, layout) as SearchInputView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.search_edit_text)))
        val separatorView = ViewFinder.findChildViewById(R.id.separator_view, layout) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.separator_view)))
        // The relative layout fills both of the first two slots, followed by the three search
        // controls.
        val searchLayoutBinding = LocalitySearchLayoutBinding(layout, layout, searchButton, searchCancelButton, searchEditText)
        val suggestionsView = ViewFinder.findChildViewById(R.id.suggestions_view, rootView) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.suggestions_view)))
        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar?
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbar)))
        // Arguments are positional and must follow the binding constructor's order. rootLayout is
        // supplied as both the first and the fifth argument.
        return FragmentLocalitySearchBinding(
                rootLayout,
                emptyViewBinding,
                frequentSearchView,
                loadingViewBinding,
                rootLayout,
                searchLayoutBinding,
                suggestionsView,
                toolbar
        )
    }
}
