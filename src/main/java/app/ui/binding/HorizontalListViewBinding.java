/*
 * Holds a header binding, a SmoothRecyclerView and a separator binding under a root typed only as
 * View; two of the fields are nested bindings rather than views.
 */
package app.ui.binding;

import android.view.View;
import it.mivenia.android.widget.recyclerview.SmoothRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HorizontalListViewBinding implements ViewBinding {
    /**
     * Typed as plain View, so getRoot offers no layout-specific methods without a cast.
     */
    public final View rootView;
    public final ShowAllHeaderBinding header;
    public final SmoothRecyclerView recyclerView;
    public final SeparatorBinding separator;

    public HorizontalListViewBinding(View rootView, ShowAllHeaderBinding header, SmoothRecyclerView recyclerView, SeparatorBinding separator) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
