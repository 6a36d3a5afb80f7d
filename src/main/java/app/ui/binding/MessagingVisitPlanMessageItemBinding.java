/*
 * Keeps ready references to the seventeen views of a visit plan message row, including the plan
 * date and time, a created line, a note, a link, an enter button and an ad block with image,
 * description and price. bind is the entry point: it looks up each child of the given view by
 * resource ID, in field order, and throws a NullPointerException naming the first ID it cannot
 * find. After all sixteen children are found, the constructor receives them with the view itself
 * cast to LinearLayout as the root. Both Group fields are looked up and required like ordinary
 * views.
 */
package app.ui.binding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MessagingVisitPlanMessageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCardView messageContainer;
    public final TextView tvEstateRef;
    public final TextView tvMessagingDate;
    /**
     * Despite its tv prefix, this field holds a FrameLayout, found under tv_messaging_date_header;
     * treat it as a container, not as a TextView.
     */
    public final FrameLayout tvMessagingDateHeader;
    public final TextView tvMessagingTime;
    public final TextView tvMessagingUnreadMessages;
    public final MaterialButton btnMessageEnter;
    public final TextView tvMessagingVisitPlanDateTime;
    public final TextView tvMessagingVisitPlanCreated;
    public final TextView tvMessagingVisitPlanNote;
    public final TextView tvMessagingVisitLink;
    /**
     * Setting the visibility of groupNotes or groupAdInfo changes all the views that each Group
     * references together in the ConstraintLayout.
     */
    public final Group groupNotes;
    public final Group groupAdInfo;
    public final TextView tvMessagingVisitAdDescription;
    public final TextView tvMessagingVisitAdPrice;
    public final ImageView ivMessagingAd;

    /**
     * Ten of these parameters are TextView, so passing two of them in swapped positions still
     * compiles but wires the wrong views to the fields; keep the argument order in bind in step
     * with this list.
     */
    public MessagingVisitPlanMessageItemBinding(LinearLayout rootView, MaterialCardView messageContainer, TextView tvEstateRef, TextView tvMessagingDate, FrameLayout tvMessagingDateHeader, TextView tvMessagingTime, TextView tvMessagingUnreadMessages, MaterialButton btnMessageEnter, TextView tvMessagingVisitPlanDateTime, TextView tvMessagingVisitPlanCreated, TextView tvMessagingVisitPlanNote, TextView tvMessagingVisitLink, Group groupNotes, Group groupAdInfo, TextView tvMessagingVisitAdDescription, TextView tvMessagingVisitAdPrice, ImageView ivMessagingAd) {
        this.rootView = rootView;
        this.messageContainer = messageContainer;
        this.tvEstateRef = tvEstateRef;
        this.tvMessagingDate = tvMessagingDate;
        this.tvMessagingDateHeader = tvMessagingDateHeader;
        this.tvMessagingTime = tvMessagingTime;
        this.tvMessagingUnreadMessages = tvMessagingUnreadMessages;
        this.btnMessageEnter = btnMessageEnter;
        this.tvMessagingVisitPlanDateTime = tvMessagingVisitPlanDateTime;
        this.tvMessagingVisitPlanCreated = tvMessagingVisitPlanCreated;
        this.tvMessagingVisitPlanNote = tvMessagingVisitPlanNote;
        this.tvMessagingVisitLink = tvMessagingVisitLink;
        this.groupNotes = groupNotes;
        this.groupAdInfo = groupAdInfo;
        this.tvMessagingVisitAdDescription = tvMessagingVisitAdDescription;
        this.tvMessagingVisitAdPrice = tvMessagingVisitAdPrice;
        this.ivMessagingAd = ivMessagingAd;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup follows the same pattern, a search by ID, then a null check that throws, so a
     * layout lacking any one of the sixteen IDs can never yield a partly filled binding.
     */
    public static MessagingVisitPlanMessageItemBinding bind(View view) {
        // Reused for each lookup so that missing always gets the ID of the view that was just
        // sought.
        int id;
        // message_container is checked first; if it and later views are both absent, the exception
        // names only message_container.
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
        id = R.id.btn_message_enter;
        MaterialButton btnMessageEnter = ViewBindings.findChildViewById(view, id);
        if (btnMessageEnter == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_plan_date_time;
        TextView tvMessagingVisitPlanDateTime = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitPlanDateTime == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_plan_created;
        TextView tvMessagingVisitPlanCreated = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitPlanCreated == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_plan_note;
        TextView tvMessagingVisitPlanNote = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitPlanNote == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_link;
        TextView tvMessagingVisitLink = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitLink == null) {
            throw missing(view, id);
        }
        // Groups are fetched with findChildViewById like any view, so a Group absent from the
        // layout fails here just as an absent TextView would.
        id = R.id.group_notes;
        Group groupNotes = ViewBindings.findChildViewById(view, id);
        if (groupNotes == null) {
            throw missing(view, id);
        }
        id = R.id.group_ad_info;
        Group groupAdInfo = ViewBindings.findChildViewById(view, id);
        if (groupAdInfo == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_ad_description;
        TextView tvMessagingVisitAdDescription = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitAdDescription == null) {
            throw missing(view, id);
        }
        id = R.id.tv_messaging_visit_ad_price;
        TextView tvMessagingVisitAdPrice = ViewBindings.findChildViewById(view, id);
        if (tvMessagingVisitAdPrice == null) {
            throw missing(view, id);
        }
        // The last required child; reaching the return below means all sixteen lookups found a
        // view.
        id = R.id.iv_messaging_ad;
        ImageView ivMessagingAd = ViewBindings.findChildViewById(view, id);
        if (ivMessagingAd == null) {
            throw missing(view, id);
        }
        // The cast expects a LinearLayout root and throws ClassCastException for any other type;
        // the arguments follow the constructor's parameter order one for one.
        return new MessagingVisitPlanMessageItemBinding((LinearLayout) view, messageContainer, tvEstateRef, tvMessagingDate, tvMessagingDateHeader, tvMessagingTime, tvMessagingUnreadMessages, btnMessageEnter, tvMessagingVisitPlanDateTime, tvMessagingVisitPlanCreated, tvMessagingVisitPlanNote, tvMessagingVisitLink, groupNotes, groupAdInfo, tvMessagingVisitAdDescription, tvMessagingVisitAdPrice, ivMessagingAd);
    }

    /**
     * Builds the exception for the caller to throw, and uses getResourceName so the message names
     * the ID, e.g. ending in id/group_notes, instead of showing a bare number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
