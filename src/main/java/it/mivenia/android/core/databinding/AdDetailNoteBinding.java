/*
 * Binds the ad note block: a LinearLayout root with an add-note view, an edit button and a
 * ReadAllView. bind looks each child up by id in that order and throws on the first one absent,
 * naming its resource.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.ReadAllView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdDetailNoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View addNoteView;
    public final MaterialButton btnEditNote;
    public final ReadAllView noteView;

    public AdDetailNoteBinding(LinearLayout rootView, View addNoteView, MaterialButton btnEditNote, ReadAllView noteView) {
        this.rootView = rootView;
        this.addNoteView = addNoteView;
        this.btnEditNote = btnEditNote;
        this.noteView = noteView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * addNoteView is kept as a plain View, so any view type with that id passes the lookup. The
     * button and the ReadAllView are assigned to their declared types, so a view of another type
     * under those ids fails with ClassCastException.
     */
    public static AdDetailNoteBinding bind(View view) {
        int id;
        id = R.id.add_note_view;
        View addNoteView = ViewBindings.findChildViewById(view, id);
        if (addNoteView == null) {
            throw missing(view, id);
        }
        id = R.id.btn_edit_note;
        MaterialButton btnEditNote = ViewBindings.findChildViewById(view, id);
        if (btnEditNote == null) {
            throw missing(view, id);
        }
        id = R.id.note_view;
        ReadAllView noteView = ViewBindings.findChildViewById(view, id);
        if (noteView == null) {
            throw missing(view, id);
        }
        return new AdDetailNoteBinding((LinearLayout) view, addNoteView, btnEditNote, noteView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
