/*
 * Binds a web-view screen whose root is a RelativeLayout with a toolbar, an empty-state text view
 * and a WebView. bind resolves the three children by id and throws a NullPointerException naming
 * the first absent one, then casts the root and builds the binding.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentWebviewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final MaterialToolbar toolbar;
    /**
     * Present in every bound instance, since bind fails without it.
     */
    public final TextView tvEmpty;
    public final WebView webView;

    public FragmentWebviewBinding(RelativeLayout rootView, MaterialToolbar toolbar, TextView tvEmpty, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The lookups run toolbar, tv_empty, web_view, so a layout lacking both of the last two
     * reports tv_empty.
     */
    public static FragmentWebviewBinding bind(View view) {
        int id;
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(view, id);
        if (tvEmpty == null) {
            throw missing(view, id);
        }
        id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            throw missing(view, id);
        }
        // A root that is not a RelativeLayout fails with a ClassCastException after the three
        // lookups.
        return new FragmentWebviewBinding((RelativeLayout) view, toolbar, tvEmpty, webView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
