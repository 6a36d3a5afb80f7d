/*
 * Holds the views of a message composer: a text field, buttons to attach a file and to send, and a
 * chip group for files. The root is a plain View with no fixed container type, and getRoot returns
 * it as stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import androidx.viewbinding.ViewBinding;

public final class SendMessageLayoutBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton buttonAttachFile;
    public final MaterialButton buttonSendMessage;
    public final EditText editText;
    public final ChipGroup fileChipGroup;

    /**
     * Both buttons are MaterialButton, so swapping them is accepted; attach comes first.
     */
    public SendMessageLayoutBinding(View rootView, MaterialButton buttonAttachFile, MaterialButton buttonSendMessage, EditText editText, ChipGroup fileChipGroup) {
        this.rootView = rootView;
        this.buttonAttachFile = buttonAttachFile;
        this.buttonSendMessage = buttonSendMessage;
        this.editText = editText;
        this.fileChipGroup = fileChipGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
