/*
 * Holds an empty view, a loading binding, a container for thread detail and a toolbar under a root
 * typed as plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.EmptyView;
import androidx.viewbinding.ViewBinding;

public final class MessagesBinding implements ViewBinding {
    public final View rootView;
    public final EmptyView emptyView;
    /**
     * LoadingViewBinding wraps a single root view, so showing or hiding the loading state means
     * acting on that binding's root.
     */
    public final LoadingViewBinding loadingView;
    public final FrameLayout threadDetailContainer;
    public final MaterialToolbar toolbar;

    public MessagesBinding(View rootView, EmptyView emptyView, LoadingViewBinding loadingView, FrameLayout threadDetailContainer, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.threadDetailContainer = threadDetailContainer;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
