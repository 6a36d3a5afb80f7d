/*
 * Resolves the views of a message item that carries an attachment. bind looks up eight children by
 * ID in order and throws on the first one missing. It then casts the given view to LinearLayout
 * and passes nine references to the constructor. Besides the card holding the message, the item
 * has a date header with its text, an attachment name, an open button, an estate reference, a time
 * and an unreadMessages text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MessagingAttachmentMessageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView attachmentName;
    public final FrameLayout dateHeader;
    public final TextView dateText;
    public final MaterialCardView messageContainer;
    public final MaterialButton openAttachment;
    public final TextView textEstateRef;
    public final TextView textTime;
    public final TextView unreadMessages;

    /**
     * Stores the arguments unchecked; five TextView parameters share a type, so a misordered
     * direct call compiles but puts text in the wrong view.
     */
    public MessagingAttachmentMessageItemBinding(LinearLayout rootView, TextView attachmentName, FrameLayout dateHeader, TextView dateText, MaterialCardView messageContainer, MaterialButton openAttachment, TextView textEstateRef, TextView textTime, TextView unreadMessages) {
        this.rootView = rootView;
        this.attachmentName = attachmentName;
        this.dateHeader = dateHeader;
        this.dateText = dateText;
        this.messageContainer = messageContainer;
        this.openAttachment = openAttachment;
        this.textEstateRef = textEstateRef;
        this.textTime = textTime;
        this.unreadMessages = unreadMessages;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The given view must be the item root, since only its descendants are searched and the final
     * cast requires a LinearLayout.
     */
    public static MessagingAttachmentMessageItemBinding bind(View view) {
        int id;
        id = R.id.attachment_name;
        TextView attachmentName = ViewBindings.findChildViewById(view, id);
        if (attachmentName == null) {
            throw missing(view, id);
        }
        id = R.id.date_header;
        // The date header and its text are looked up separately and both from the root, so
        // date_text is found anywhere under the root, not only inside the header.
        FrameLayout dateHeader = ViewBindings.findChildViewById(view, id);
        if (dateHeader == null) {
            throw missing(view, id);
        }
        id = R.id.date_text;
        TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw missing(view, id);
        }
        id = R.id.message_container;
        MaterialCardView messageContainer = ViewBindings.findChildViewById(view, id);
        if (messageContainer == null) {
            throw missing(view, id);
        }
        id = R.id.open_attachment;
        MaterialButton openAttachment = ViewBindings.findChildViewById(view, id);
        if (openAttachment == null) {
            throw missing(view, id);
        }
        id = R.id.text_estate_ref;
        TextView textEstateRef = ViewBindings.findChildViewById(view, id);
        if (textEstateRef == null) {
            throw missing(view, id);
        }
        id = R.id.text_time;
        TextView textTime = ViewBindings.findChildViewById(view, id);
        if (textTime == null) {
            throw missing(view, id);
        }
        id = R.id.unread_messages;
        TextView unreadMessages = ViewBindings.findChildViewById(view, id);
        if (unreadMessages == null) {
            throw missing(view, id);
        }
        // Reached only after all eight lookups succeeded, so every field of the result is
        // non-null.
        return new MessagingAttachmentMessageItemBinding((LinearLayout) view, attachmentName, dateHeader, dateText, messageContainer, openAttachment, textEstateRef, textTime, unreadMessages);
    }

    /**
     * Returned, not thrown, so each call site ends with throw; getResourceName yields a name such
     * as package:id/open_attachment and throws Resources.NotFoundException for an ID the resources
     * lack.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
