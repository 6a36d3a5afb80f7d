/*
 * Holds the views of a notifications screen with a FrameLayout root, covering a toolbar, a list
 * container with refresh layout and RecyclerView, an empty view, a progress view and a nested
 * action button binding. Nothing here looks views up; an instance is built from views the caller
 * has already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.EmptyView;
import androidx.viewbinding.ViewBinding;

public final class NotificationsBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A nested binding object rather than a View; its views are reached through its own fields.
     */
    public final ActionButtonLayoutBinding actionButton;
    public final EmptyView emptyView;
    public final FrameLayout listContainer;
    public final LinearLayout progressView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView threads;
    public final MaterialToolbar toolbar;

    /**
     * Stores each argument as given, with no null checks, so a null shows up only when that field
     * is later used.
     */
    public NotificationsBinding(FrameLayout rootView, ActionButtonLayoutBinding actionButton, EmptyView emptyView, FrameLayout listContainer, LinearLayout progressView, SwipeRefreshLayout refreshLayout, RecyclerView threads, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.listContainer = listContainer;
        this.progressView = progressView;
        this.refreshLayout = refreshLayout;
        this.threads = threads;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
