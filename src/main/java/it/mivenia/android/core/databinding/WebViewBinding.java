/*
 * Holds a LinearLayout root with a FrameLayout and a MaterialToolbar. Both inflate overloads
 * create the web_view layout and end in bind. bind looks the two children up by id, throws on the
 * first missing one, and casts the root.
 */
package it.mivenia.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout container;
    public final MaterialToolbar toolbar;

    public WebViewBinding(LinearLayout rootView, FrameLayout container, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout params declared on the root in the XML are not applied.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; a non-null parent only supplies layout params. Attaching is
        // done below, so bind runs on the same root either way.
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View view) {
        int id;
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new WebViewBinding((LinearLayout) view, container, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
