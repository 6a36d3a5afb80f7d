/*
 * Binds a layout whose root is itself an ImageView and returns it together with the image child
 * found by id. If no view carries that id, binding stops with a NullPointerException that names
 * the resource.
 */
package it.mivenia.android.common.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentMapImageBinding implements ViewBinding {
    public final ImageView rootView;
    public final ImageView fragmentImageView;

    public FragmentMapImageBinding(ImageView rootView, ImageView fragmentImageView) {
        this.rootView = rootView;
        this.fragmentImageView = fragmentImageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root's own id is tested first because the lookup helper searches only below the root.
     * When the root matches, rootView and fragmentImageView hold the same object.
     */
    public static FragmentMapImageBinding bind(View view) {
        int id;
        id = R.id.fragment_image_view;
        // The layout's root is the image view itself.
        ImageView fragmentImageView = view.getId() == id ? (ImageView) view : ViewBindings.findChildViewById(view, id);
        if (fragmentImageView == null) {
            throw missing(view, id);
        }
        return new FragmentMapImageBinding((ImageView) view, fragmentImageView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
