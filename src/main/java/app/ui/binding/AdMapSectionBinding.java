package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;
import androidx.viewbinding.ViewBinding;

/**
 * The ad detail's scrolling content as the scroll listener sees it: the scroll view and the map
 * section inside it.
 */
public final class AdMapSectionBinding implements ViewBinding {
    public final NestedScrollView root;
    public final AdMapSectionView mapSection;

    public AdMapSectionBinding(NestedScrollView root, AdMapSectionView mapSection) {
        this.root = root;
        this.mapSection = mapSection;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
