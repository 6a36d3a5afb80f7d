/*
 * Keeps ready references to the views of a text message row: a date header, the message card, a
 * reference line, the message text, the time and an unread counter. bind searches the given view
 * for each child by ID, in the order the fields are declared, and throws at the first one it
 * cannot find. Only when all seven children are present does it build the binding, with the view
 * itself cast to LinearLayout as the root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MessagingMessageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout dateHeader;
    public final TextView dateText;
    public final MaterialCardView messageContainer;
    public final TextView textEstateRef;
    public final TextView textMessage;
    public final TextView textTime;
    public final TextView unreadMessages;

    /**
     * Stores the views exactly as passed, with no checks; bind is the path that makes sure none of
     * them is null.
     */
    public MessagingMessageItemBinding(LinearLayout rootView, FrameLayout dateHeader, TextView dateText, MaterialCardView messageContainer, TextView textEstateRef, TextView textMessage, TextView textTime, TextView unreadMessages) {
        this.rootView = rootView;
        this.dateHeader = dateHeader;
        this.dateText = dateText;
        this.messageContainer = messageContainer;
        this.textEstateRef = textEstateRef;
        this.textMessage = textMessage;
        this.textTime = textTime;
        this.unreadMessages = unreadMessages;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MessagingMessageItemBinding bind(View view) {
        // id always holds the ID of the current lookup, so that a failed check can name it in the
        // exception.
        int id;
        id = R.id.date_header;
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
        id = R.id.text_estate_ref;
        TextView textEstateRef = ViewBindings.findChildViewById(view, id);
        if (textEstateRef == null) {
            throw missing(view, id);
        }
        // text_message is the only lookup that differs from the image message row; an absent
        // text_message fails here, even if text_time and unread_messages would also be absent.
        id = R.id.text_message;
        TextView textMessage = ViewBindings.findChildViewById(view, id);
        if (textMessage == null) {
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
        // Throws ClassCastException if the bound view is not a LinearLayout; the seven child
        // lookups have already succeeded by then.
        return new MessagingMessageItemBinding((LinearLayout) view, dateHeader, dateText, messageContainer, textEstateRef, textMessage, textTime, unreadMessages);
    }

    /**
     * The message uses getResourceName, which gives the readable resource name of the ID rather
     * than its number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
