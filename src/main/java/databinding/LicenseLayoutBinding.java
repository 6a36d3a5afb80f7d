/*
 * Inflates or binds a license screen made of a LinearLayout root, a RecyclerView list and a
 * toolbar. Both inflate overloads inflate the license_layout resource and then call bind, which
 * finds the two children by id and throws if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class LicenseLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView licenseList;
    public final MaterialToolbar toolbar;

    public LicenseLayoutBinding(LinearLayout rootView, RecyclerView licenseList, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.licenseList = licenseList;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Creates a detached root with no parent, so the root gets no LayoutParams from a container
     * until someone adds it.
     */
    public static LicenseLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LicenseLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets LayoutInflater build LayoutParams from parent
        // while the adding, if any, happens in the next step; parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.license_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LicenseLayoutBinding bind(View view) {
        int id;
        id = R.id.license_list;
        RecyclerView licenseList = ViewBindings.findChildViewById(view, id);
        if (licenseList == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root must be a LinearLayout; any other type fails at this cast.
        return new LicenseLayoutBinding((LinearLayout) view, licenseList, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
