package app.ui.binding;

import android.view.View;
import it.mivenia.android.widget.HorizontalListView;
import it.mivenia.android.widget.recyclerview.SmoothRecyclerView;

public final class HorizontalListViewBinding implements q5.a_2 {
    public final HorizontalListView rootView;
    public final ShowAllHeaderBinding header;
    public final SmoothRecyclerView recyclerView;
    public final SeparatorBinding SeparatorBinding(separatorLayout, separatorLayout, 4);

    public HorizontalListViewBinding(HorizontalListView rootView, ShowAllHeaderBinding header, SmoothRecyclerView recyclerView, SeparatorBinding SeparatorBinding(separatorLayout, separatorLayout, 4)) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.SeparatorBinding(separatorLayout, separatorLayout, 4) = SeparatorBinding(separatorLayout, separatorLayout, 4);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
