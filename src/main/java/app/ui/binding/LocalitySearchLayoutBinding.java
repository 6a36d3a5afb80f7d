/*
 * Holds a search input, an image used as a search button and a cancel button under a
 * RelativeLayout root; FragmentLocalitySearchBinding keeps one of these as its searchInputView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.SearchInputView;
import androidx.viewbinding.ViewBinding;

public final class LocalitySearchLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Held separately from rootView although both are RelativeLayout; the constructor does not
     * check whether the two are the same view.
     */
    public final RelativeLayout localitySearchLayout;
    public final ImageView searchButton;
    public final MaterialButton searchCancelButton;
    public final SearchInputView searchEditText;

    public LocalitySearchLayoutBinding(RelativeLayout rootView, RelativeLayout localitySearchLayout, ImageView searchButton, MaterialButton searchCancelButton, SearchInputView searchEditText) {
        this.rootView = rootView;
        this.localitySearchLayout = localitySearchLayout;
        this.searchButton = searchButton;
        this.searchCancelButton = searchCancelButton;
        this.searchEditText = searchEditText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
