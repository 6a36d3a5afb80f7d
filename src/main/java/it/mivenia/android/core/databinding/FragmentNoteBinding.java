/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for one
 * FormTextInputEditText and a MaterialToolbar. bind looks up et_note, then toolbar, and throws
 * from missing at the first one absent. It casts the root only when both are found, and getRoot
 * returns that root.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.FormTextInputEditText;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentNoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FormTextInputEditText etNote;
    public final MaterialToolbar toolbar;

    public FragmentNoteBinding(LinearLayout rootView, FormTextInputEditText etNote, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.etNote = etNote;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentNoteBinding bind(View view) {
        int id;
        id = R.id.et_note;
        // A missing et_note ends bind here, so the toolbar lookup never runs in that case.
        FormTextInputEditText etNote = ViewBindings.findChildViewById(view, id);
        if (etNote == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new FragmentNoteBinding((LinearLayout) view, etNote, toolbar);
    }

    /**
     * Returns the exception for bind to throw, with the resource name of the missing id appended
     * to the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
