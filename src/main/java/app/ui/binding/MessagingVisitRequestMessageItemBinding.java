/*
 * Keeps ready references to the views of a visit request message row: the message card, a
 * reference line, date, date header, time, unread counter and three TelviRo text lines. bind finds
 * each child of the given view by resource ID, in field order, and throws at the first ID it
 * cannot find, so a partly filled binding is never returned. When all nine children are present,
 * the constructor stores them with the view cast to LinearLayout as the root that getRoot returns.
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

public final class MessagingVisitRequestMessageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCardView messageContainer;
    public final TextView tvEstateRef;
    public final TextView tvMessagingDate;
    /**
     * Holds a FrameLayout found under tv_messaging_date_header, not a TextView, despite the tv
     * prefix.
     */
    public final FrameLayout tvMessagingDateHeader;
    public final TextView tvMessagingTime;
    public final TextView tvMessagingUnreadMessages;
    public final TextView tvMessagingTelviRoInterest;
    public final TextView tvMessagingTelviRoUserAvailabilities;
    public final TextView tvMessagingTelviRoUserTimePreferences;

    /**
     * Seven of these parameters are TextView, so swapped arguments would compile but bind the
     * wrong views; the call in bind must follow this exact order.
     */
    public MessagingVisitRequestMessageItemBinding(LinearLayout rootView, MaterialCardView messageContainer, TextView tvEstateRef, TextView tvMessagingDate, FrameLayout tvMessagingDateHeader, TextView tvMessagingTime, TextView tvMessagingUnreadMessages, TextView tvMessagingTelviRoInterest, TextView tvMessagingTelviRoUserAvailabilities, TextView tvMessagingTelviRoUserTimePreferences) {
        this.rootView = rootView;
        this.messageContainer = messageContainer;
        this.tvEstateRef = tvEstateRef;
        this.tvMessagingDate = tvMessagingDate;
        this.tvMessagingDateHeader = tvMessagingDateHeader;
        this.tvMessagingTime = tvMessagingTime;
        this.tvMessagingUnreadMessages = tvMessagingUnreadMessages;
        this.tvMessagingTelviRoInterest = tvMessagingTelviRoInterest;
        this.tvMessagingTelviRoUserAvailabilities = tvMessagingTelviRoUserAvailabilities;
        this.tvMessagingTelviRoUserTimePreferences = tvMessagingTelviRoUserTimePreferences;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MessagingVisitRequestMessageItemBinding bind(View view) {
        // id always carries the ID of the current lookup, so the exception from missing names the
        // view that failed.
        int id;
        // The first check; when several views are absent, only the earliest in this order is
        // reported.
        id = R.id.message_container;
        MaterialCardView messageContainer = ViewBindings.findChildViewById(view, id);
        if (messageContainer == null) {
            throw missing(view, id);
        }
        id = R.id.tv_estate_ref;
        TextView tvEstateRef = ViewBindings.findChildViewById(view, id);
        if (tvEstateRef == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_date;
        TextView tvMessagingDate = ViewBindings.findChildViewById(view, id);
        if (tvMessagingDate == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_date_header;
        FrameLayout tvMessagingDateHeader = ViewBindings.findChildViewById(view, id);
        if (tvMessagingDateHeader == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_time;
        TextView tvMessagingTime = ViewBindings.findChildViewById(view, id);
        if (tvMessagingTime == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_unread_messages;
        TextView tvMessagingUnreadMessages = ViewBindings.findChildViewById(view, id);
        if (tvMessagingUnreadMessages == null) {
            throw missing(view, id);
        }
        // The three telviro IDs are looked up last; all six earlier views must already exist
        // before an absent one of these can be reported.
        id = R.id.tv_messaging_telviro_interest;
        TextView tvMessagingTelviRoInterest = ViewBindings.findChildViewById(view, id);
        if (tvMessagingTelviRoInterest == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_telviro_user_availabilities;
        TextView tvMessagingTelviRoUserAvailabilities = ViewBindings.findChildViewById(view, id);
        if (tvMessagingTelviRoUserAvailabilities == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_telviro_user_time_preferences;
        TextView tvMessagingTelviRoUserTimePreferences = ViewBindings.findChildViewById(view, id);
        if (tvMessagingTelviRoUserTimePreferences == null) {
            throw missing(view, id);
        }
        // A root that is not a LinearLayout throws ClassCastException here, after every child
        // lookup has succeeded.
        return new MessagingVisitRequestMessageItemBinding((LinearLayout) view, messageContainer, tvEstateRef, tvMessagingDate, tvMessagingDateHeader, tvMessagingTime, tvMessagingUnreadMessages, tvMessagingTelviRoInterest, tvMessagingTelviRoUserAvailabilities, tvMessagingTelviRoUserTimePreferences);
    }

    /**
     * getResourceName turns the numeric ID into its resource name for the message, so an absent
     * tv_messaging_time gives a message ending in id/tv_messaging_time.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
