/*
 * Binds one document row, made of an extension text, an image, a name and a separator wrapped in
 * ViewWrapperBinding. inflate builds the row unattached and adds it to the parent only on request.
 * bind then checks each child id in order and fails at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdDocRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView docExtension;
    public final ImageView docImage;
    public final TextView docName;
    public final ViewWrapperBinding separator;

    public AdDocRowBinding(LinearLayout rootView, TextView docExtension, ImageView docImage, TextView docName, ViewWrapperBinding separator) {
        this.rootView = rootView;
        this.docExtension = docExtension;
        this.docImage = docImage;
        this.docName = docName;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AdDocRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it supply layout params without attaching the row.
        // If attachToParent is true, parent must not be null, or the addView call throws.
        View root = inflater.inflate(R.layout.ad_doc_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdDocRowBinding bind(View view) {
        int id;
        // The single id variable always holds the id currently being checked, so the shared
        // missing helper reports exactly the lookup that failed.
        id = R.id.doc_extension;
        TextView docExtension = ViewBindings.findChildViewById(view, id);
        if (docExtension == null) {
            throw missing(view, id);
        }
        id = R.id.doc_image;
        ImageView docImage = ViewBindings.findChildViewById(view, id);
        if (docImage == null) {
            throw missing(view, id);
        }
        id = R.id.doc_name;
        TextView docName = ViewBindings.findChildViewById(view, id);
        if (docName == null) {
            throw missing(view, id);
        }
        id = R.id.separator;
        View separatorView = ViewBindings.findChildViewById(view, id);
        if (separatorView == null) {
            throw missing(view, id);
        }
        // The separator is found as a plain View and wrapped afterwards, so its class is never
        // checked beyond being present.
        ViewWrapperBinding separator = new ViewWrapperBinding(separatorView);
        // The cast assumes the row root is a LinearLayout. Any other root throws
        // ClassCastException, and only after all four children were found.
        return new AdDocRowBinding((LinearLayout) view, docExtension, docImage, docName, separator);
    }

    /**
     * The helper returns the exception instead of throwing it, so each caller writes throw
     * missing(...) and every branch visibly ends. getResourceName throws its own exception if the
     * id has no resource.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
