/*
 * Holds the views of the ad_list_view layout, whose content is inflated straight into a given
 * parent, which then serves as the root. bind finds the ads RecyclerView, the EmptyView, the
 * FrameLayout around it and the ProgressBar among the root's children, throwing a
 * NullPointerException that names the first id it cannot resolve.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.widget.EmptyView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdListViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever bind was given; after inflate it is the parent
     * container.
     */
    public final View rootView;
    public final RecyclerView adsView;
    public final EmptyView emptyView;
    public final FrameLayout emptyViewContainer;
    public final ProgressBar progressView;

    public AdListViewBinding(View rootView, RecyclerView adsView, EmptyView emptyView, FrameLayout emptyViewContainer, ProgressBar progressView) {
        this.rootView = rootView;
        this.adsView = adsView;
        this.emptyView = emptyView;
        this.emptyViewContainer = emptyViewContainer;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AdListViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // There is no form without a parent: the two-argument LayoutInflater.inflate adds the
        // views to it at once, so a null parent is rejected first.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.ad_list_view, parent);
        // Binds parent rather than the view inflate returns, so the lookups search the container
        // the views were added to.
        return bind(parent);
    }

    public static AdListViewBinding bind(View view) {
        int id;
        id = R.id.ads_view;
        RecyclerView adsView = ViewBindings.findChildViewById(view, id);
        if (adsView == null) {
            throw missing(view, id);
        }
        id = R.id.empty_view;
        EmptyView emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw missing(view, id);
        }
        id = R.id.empty_view_container;
        FrameLayout emptyViewContainer = ViewBindings.findChildViewById(view, id);
        if (emptyViewContainer == null) {
            throw missing(view, id);
        }
        id = R.id.progress_view;
        ProgressBar progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw missing(view, id);
        }
        return new AdListViewBinding(view, adsView, emptyView, emptyViewContainer, progressView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
