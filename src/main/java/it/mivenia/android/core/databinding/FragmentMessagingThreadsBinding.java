/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for an EmptyView, a
 * FrameLayout, a ProgressBar, a RecyclerView, a SwipeRefreshLayout, a toolbar and a nested
 * MessagingThreadsBottomBarBinding. bind finds the nested child first and wraps it through
 * MessagingThreadsBottomBarBinding.bind. It then looks up the remaining six ids, throwing at the
 * first one that is absent. getRoot returns the root cast from the view given to bind.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.EmptyView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentMessagingThreadsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MessagingThreadsBottomBarBinding bottomBar;
    public final EmptyView emptyView;
    public final FrameLayout listContainer;
    public final ProgressBar progressView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;

    public FragmentMessagingThreadsBinding(LinearLayout rootView, MessagingThreadsBottomBarBinding bottomBar, EmptyView emptyView, FrameLayout listContainer, ProgressBar progressView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.emptyView = emptyView;
        this.listContainer = listContainer;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMessagingThreadsBinding bind(View view) {
        int id;
        id = R.id.bottom_bar;
        // The bottom bar is looked up as a plain View and null-checked here, so the nested bind is
        // only ever called with a found view.
        View bottomBarView = ViewBindings.findChildViewById(view, id);
        if (bottomBarView == null) {
            throw missing(view, id);
        }
        // Because the wrap happens before the other lookups, any exception raised inside the
        // nested bind ends this call before emptyView is looked up.
        MessagingThreadsBottomBarBinding bottomBar = MessagingThreadsBottomBarBinding.bind(bottomBarView);
        // This id is written in camel case, unlike its neighbours. The lookup must match the id
        // the layout declares, so renaming only one side makes bind throw here.
        id = R.id.emptyView;
        EmptyView emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw missing(view, id);
        }
        id = R.id.list_container;
        FrameLayout listContainer = ViewBindings.findChildViewById(view, id);
        if (listContainer == null) {
            throw missing(view, id);
        }
        id = R.id.progress_view;
        ProgressBar progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw missing(view, id);
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missing(view, id);
        }
        id = R.id.swipe_refresh_layout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshLayout == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root is cast last; a root of another type fails with ClassCastException after all
        // lookups have already passed.
        return new FragmentMessagingThreadsBinding((LinearLayout) view, bottomBar, emptyView, listContainer, progressView, recyclerView, swipeRefreshLayout, toolbar);
    }

    /**
     * Returns the exception for the caller to throw. The message is the fixed prefix plus the
     * resource name getResourceName gives for id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
