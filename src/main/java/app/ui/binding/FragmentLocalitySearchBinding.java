package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.geo.locality.presentation.FrequentLocalitiesView;

public final class FragmentLocalitySearchBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final LinearLayout emptyViewContainer;
    public final FrequentLocalitiesView frequentSearchView;
    public final LinearLayout citiesProgressView;
    public final LinearLayout citiesProgressView4;
    public final ImageView separatorView;
    public final RecyclerView suggestionsView;
    public final MaterialToolbar toolbar;

    public FragmentLocalitySearchBinding(LinearLayout rootView, LinearLayout emptyViewContainer, FrequentLocalitiesView frequentSearchView, LinearLayout citiesProgressView, LinearLayout citiesProgressView4, ImageView separatorView, RecyclerView suggestionsView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyViewContainer = emptyViewContainer;
        this.frequentSearchView = frequentSearchView;
        this.citiesProgressView = citiesProgressView;
        this.citiesProgressView4 = citiesProgressView4;
        this.separatorView = separatorView;
        this.suggestionsView = suggestionsView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
