/*
 * Holds the views of a locality search screen under a LinearLayout root: a toolbar, a search
 * input, a suggestion list, a frequent-localities view, and empty and loading parts. Three fields
 * hold nested binding objects instead of views, so their views are reached through those objects.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.geo.locality.presentation.FrequentLocalitiesView;
import androidx.viewbinding.ViewBinding;

public final class FragmentLocalitySearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearWrapBinding emptyViewContainer;
    public final FrequentLocalitiesView frequentSearchView;
    public final OnBoardingStepBinding loadingViewContainer;
    public final LinearLayout localitySearchContainer;
    /**
     * A LocalitySearchLayoutBinding, so the search input, search button and cancel button live in
     * that binding's fields rather than here.
     */
    public final LocalitySearchLayoutBinding searchInputView;
    public final RecyclerView suggestionsView;
    public final MaterialToolbar toolbar;

    /**
     * Stores everything as given, including the three nested bindings, which a caller has to build
     * before calling this constructor.
     */
    public FragmentLocalitySearchBinding(LinearLayout rootView, LinearWrapBinding emptyViewContainer, FrequentLocalitiesView frequentSearchView, OnBoardingStepBinding loadingViewContainer, LinearLayout localitySearchContainer, LocalitySearchLayoutBinding searchInputView, RecyclerView suggestionsView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyViewContainer = emptyViewContainer;
        this.frequentSearchView = frequentSearchView;
        this.loadingViewContainer = loadingViewContainer;
        this.localitySearchContainer = localitySearchContainer;
        this.searchInputView = searchInputView;
        this.suggestionsView = suggestionsView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
