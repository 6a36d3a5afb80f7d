/*
 * Wraps a header view and its FrameLayout child with id content. bind finds that child below the
 * given view and throws NullPointerException naming the id when it is absent. Otherwise the given
 * view itself becomes the root, with no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * The header above the locality sheet: its content is what the sheet's list height leaves room for.
 */
public final class SelectLocalityHeaderBinding implements ViewBinding {
    public final View root;
    public final FrameLayout content;

    public SelectLocalityHeaderBinding(View root, FrameLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SelectLocalityHeaderBinding bind(View view) {
        // Only descendants are searched, so a root that itself carries this id does not count.
        FrameLayout content = ViewBindings.findChildViewById(view, R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content)));
        }
        return new SelectLocalityHeaderBinding(view, content);
    }
}
