/*
 * Binds a bottom bar layout with a LinearLayout root and two children. bind requires both ids and
 * throws a NullPointerException naming the first one missing.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the threads list bottom bar: the mark-as-read button and the unread count.
 */
public final class MessagingThreadsBottomBarBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as a plain View, so bind accepts any view class under these ids and callers must cast
     * if they need more.
     */
    public final View markAsReadButton;
    public final View unreadCount;

    public MessagingThreadsBottomBarBinding(LinearLayout rootView, View markAsReadButton, View unreadCount) {
        this.rootView = rootView;
        this.markAsReadButton = markAsReadButton;
        this.unreadCount = unreadCount;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MessagingThreadsBottomBarBinding bind(View view) {
        int id;
        id = R.id.mark_as_read_button;
        // Checked before unread_count, so a layout lacking both reports mark_as_read_button.
        View markAsReadButton = ViewBindings.findChildViewById(view, id);
        if (markAsReadButton == null) {
            throw missing(view, id);
        }
        id = R.id.unread_count;
        View unreadCount = ViewBindings.findChildViewById(view, id);
        if (unreadCount == null) {
            throw missing(view, id);
        }
        // The root cast runs after both lookups, so a root that is not a LinearLayout fails there
        // with a ClassCastException.
        return new MessagingThreadsBottomBarBinding((LinearLayout) view, markAsReadButton, unreadCount);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
