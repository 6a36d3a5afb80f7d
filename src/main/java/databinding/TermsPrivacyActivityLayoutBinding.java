/*
 * Inflates or binds a terms and privacy screen made of a LinearLayout root, a ListView of rows and
 * a toolbar. The one-argument inflate delegates to the three-argument one with no parent, which
 * inflates the layout detached, optionally adds it to parent, and then runs bind. bind finds the
 * list and toolbar by id, throwing a NullPointerException that names whichever is missing first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class TermsPrivacyActivityLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ListView rowList;
    public final MaterialToolbar toolbar;

    public TermsPrivacyActivityLayoutBinding(LinearLayout rootView, ListView rowList, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.rowList = rowList;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TermsPrivacyActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView is called directly;
     * with false, parent only supplies LayoutParams during inflation and may be null.
     */
    public static TermsPrivacyActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.terms_privacy_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TermsPrivacyActivityLayoutBinding bind(View view) {
        int id;
        id = R.id.row_list;
        ListView rowList = ViewBindings.findChildViewById(view, id);
        if (rowList == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root must be a LinearLayout; bind called on any other view type throws
        // ClassCastException here.
        return new TermsPrivacyActivityLayoutBinding((LinearLayout) view, rowList, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
