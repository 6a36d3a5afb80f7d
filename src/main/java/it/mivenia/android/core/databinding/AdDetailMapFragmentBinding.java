package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;

public final class AdDetailMapFragmentBinding implements q5.a_2 {
    public final LinearLayout rootView;

    public AdDetailMapFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AdDetailMapFragmentBinding bind(View view) {
        int id;
        return new AdDetailMapFragmentBinding((LinearLayout) view);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
