/*
 * Pairs a ProgressBar with a RecyclerView under a root view and carries an int type passed by the
 * caller; all four values are fixed by the constructor, and type is not read anywhere in this
 * class.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {
    public final View rootView;
    public final ProgressBar progressView;
    public final RecyclerView searchesView;
    public final int type;

    public ProgressListBinding(View rootView, ProgressBar progressView, RecyclerView searchesView, int type) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.searchesView = searchesView;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
