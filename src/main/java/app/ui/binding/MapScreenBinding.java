/*
 * Groups the views of a map screen: the LinearLayout root, header, filter and content containers,
 * a save button, a refresh layout, search and toggle widgets and a distance bar. It also holds two
 * nested bindings, for the draw hint and the empty state. With no bind method, callers find every
 * view and build the nested bindings before passing them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup;
import it.mivenia.android.widget.ToolbarSearchView;
import it.mivenia.android.widget.distancebar.DistanceBar;
import androidx.viewbinding.ViewBinding;

public final class MapScreenBinding implements ViewBinding {
    public final DistanceBar distanceBar;
    public final MapDrawHintBinding mapDraw;
    public final ToolbarSearchView search;
    public final FilterSegmentedToggleGroup toggle;
    public final SwipeRefreshLayout refresh;
    public final MaterialButton saveButton;
    public final LinearLayout header;
    public final LinearLayout root;
    public final LinearLayout filters;
    public final LinearLayout content;
    public final ConfirmBinding emptyState;

    /**
     * Parameters come in a different order from the fields: root and header lead, and the last
     * four are draw hint, distance bar, search view and toggle group. Swapping two LinearLayout
     * arguments still compiles.
     */
    public MapScreenBinding(
            LinearLayout root,
            LinearLayout header,
            MaterialButton save,
            SwipeRefreshLayout refreshLayout,
            ConfirmBinding emptyState,
            LinearLayout contentContainer,
            LinearLayout filtersContainer,
            MapDrawHintBinding drawHintLayoutBinding,
            DistanceBar distanceBar,
            ToolbarSearchView searchView,
            FilterSegmentedToggleGroup toggleGroup) {
        this.root = root;
        this.header = header;
        this.distanceBar = distanceBar;
        this.mapDraw = drawHintLayoutBinding;
        this.search = searchView;
        this.toggle = toggleGroup;
        this.refresh = refreshLayout;
        this.saveButton = save;
        this.content = contentContainer;
        this.filters = filtersContainer;
        this.emptyState = emptyState;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
