/*
 * bind finds the two children by id, throws a NullPointerException naming the first one missing,
 * then casts the root and builds the binding. getRoot is declared with the root's own type.
 * Callers holding this class get the BlockDescendantsConstraintLayout without a cast, while
 * ViewBinding users still see a View.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.ad.collection.presentation.AdListView;
import it.mivenia.android.ad.collection.presentation.BlockDescendantsConstraintLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the search results bottom sheet: the ads list and the total results text.
 */
public final class SearchBottomSheetBinding implements ViewBinding {
    public final BlockDescendantsConstraintLayout rootView;
    public final AdListView adListView;
    public final TextView totalResults;

    public SearchBottomSheetBinding(BlockDescendantsConstraintLayout rootView, AdListView adListView, TextView totalResults) {
        this.rootView = rootView;
        this.adListView = adListView;
        this.totalResults = totalResults;
    }

    @Override
    public BlockDescendantsConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchBottomSheetBinding bind(View view) {
        int id;
        id = R.id.ad_list_view;
        // The generic lookup is cast to AdListView on assignment; another view class under this id
        // throws ClassCastException instead.
        AdListView adListView = ViewBindings.findChildViewById(view, id);
        if (adListView == null) {
            throw missing(view, id);
        }
        id = R.id.total_results;
        TextView totalResults = ViewBindings.findChildViewById(view, id);
        if (totalResults == null) {
            throw missing(view, id);
        }
        // Requires the root to be a BlockDescendantsConstraintLayout; any other root throws
        // ClassCastException.
        return new SearchBottomSheetBinding((BlockDescendantsConstraintLayout) view, adListView, totalResults);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
