/*
 * Holds an attachments dialog's LinearLayout root and four MaterialButtons for documents, photo
 * library, taking a photo and taking a video, as final fields the constructor fills from its
 * arguments.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class DialogAttachmentsLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton textDocuments;
    public final MaterialButton textPhotoLibrary;
    public final MaterialButton textTakePhoto;
    public final MaterialButton textTakeVideo;

    /**
     * No lookups or null checks happen here; the caller supplies each button already found.
     */
    public DialogAttachmentsLayoutBinding(LinearLayout rootView, MaterialButton textDocuments, MaterialButton textPhotoLibrary, MaterialButton textTakePhoto, MaterialButton textTakeVideo) {
        this.rootView = rootView;
        this.textDocuments = textDocuments;
        this.textPhotoLibrary = textPhotoLibrary;
        this.textTakePhoto = textTakePhoto;
        this.textTakeVideo = textTakeVideo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
