/*
 * Binds the contact-advertiser screen: a LinearLayout root with two action buttons, an agency
 * block (container, name, thumbnail), an agent block (container, name, thumbnail, type), a
 * last-message text, a nested separator binding and a toolbar. bind resolves these twelve children
 * by id in field order and throws a NullPointerException naming the first id not found; later ids
 * go unchecked. The separator is first found as a plain View and then passed to
 * SectionSeparatorBinding.bind. The root is cast to LinearLayout only after every lookup succeeds.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import app.ui.binding.SectionSeparatorBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentContactAdvertiserViaMessagingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonAdvertiserRequestNewVisit;
    public final MaterialButton buttonContactAdvertiser;
    public final FrameLayout detailAgencyContainer;
    public final TextView detailAgencyName;
    public final ImageView detailAgencyThumbnail;
    public final FrameLayout detailAgentContainer;
    public final TextView detailAgentNameSurname;
    public final ImageView detailAgentThumbnail;
    public final TextView detailAgentType;
    public final TextView lastMessageDescription;
    /**
     * This field is a nested binding rather than a view. It is built by passing the view found
     * under section_top_separator to SectionSeparatorBinding.bind.
     */
    public final SectionSeparatorBinding sectionTopSeparator;
    public final MaterialToolbar toolbar;

    /**
     * The constructor stores the root and the twelve children as given and performs no checks.
     * Called directly rather than through bind, it accepts nulls.
     */
    public FragmentContactAdvertiserViaMessagingBinding(LinearLayout rootView, MaterialButton buttonAdvertiserRequestNewVisit, MaterialButton buttonContactAdvertiser, FrameLayout detailAgencyContainer, TextView detailAgencyName, ImageView detailAgencyThumbnail, FrameLayout detailAgentContainer, TextView detailAgentNameSurname, ImageView detailAgentThumbnail, TextView detailAgentType, TextView lastMessageDescription, SectionSeparatorBinding sectionTopSeparator, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonAdvertiserRequestNewVisit = buttonAdvertiserRequestNewVisit;
        this.buttonContactAdvertiser = buttonContactAdvertiser;
        this.detailAgencyContainer = detailAgencyContainer;
        this.detailAgencyName = detailAgencyName;
        this.detailAgencyThumbnail = detailAgencyThumbnail;
        this.detailAgentContainer = detailAgentContainer;
        this.detailAgentNameSurname = detailAgentNameSurname;
        this.detailAgentThumbnail = detailAgentThumbnail;
        this.detailAgentType = detailAgentType;
        this.lastMessageDescription = lastMessageDescription;
        this.sectionTopSeparator = sectionTopSeparator;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the same order as the fields. Example: if a layout lacks detail_agent_type
     * and toolbar, the first eight lookups succeed, the ninth throws naming detail_agent_type, and
     * toolbar is never searched.
     */
    public static FragmentContactAdvertiserViaMessagingBinding bind(View view) {
        int id;
        id = R.id.button_advertiser_request_new_visit;
        MaterialButton buttonAdvertiserRequestNewVisit = ViewBindings.findChildViewById(view, id);
        if (buttonAdvertiserRequestNewVisit == null) {
            throw missing(view, id);
        }
        id = R.id.button_contact_advertiser;
        MaterialButton buttonContactAdvertiser = ViewBindings.findChildViewById(view, id);
        if (buttonContactAdvertiser == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agency_container;
        FrameLayout detailAgencyContainer = ViewBindings.findChildViewById(view, id);
        if (detailAgencyContainer == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agency_name;
        TextView detailAgencyName = ViewBindings.findChildViewById(view, id);
        if (detailAgencyName == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agency_thumbnail;
        ImageView detailAgencyThumbnail = ViewBindings.findChildViewById(view, id);
        if (detailAgencyThumbnail == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agent_container;
        FrameLayout detailAgentContainer = ViewBindings.findChildViewById(view, id);
        if (detailAgentContainer == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agent_name_surname;
        TextView detailAgentNameSurname = ViewBindings.findChildViewById(view, id);
        if (detailAgentNameSurname == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agent_thumbnail;
        ImageView detailAgentThumbnail = ViewBindings.findChildViewById(view, id);
        if (detailAgentThumbnail == null) {
            throw missing(view, id);
        }
        id = R.id.detail_agent_type;
        TextView detailAgentType = ViewBindings.findChildViewById(view, id);
        if (detailAgentType == null) {
            throw missing(view, id);
        }
        id = R.id.last_message_description;
        TextView lastMessageDescription = ViewBindings.findChildViewById(view, id);
        if (lastMessageDescription == null) {
            throw missing(view, id);
        }
        // The null check here covers only the raw separator view. SectionSeparatorBinding.bind is
        // then handed that view to build the nested binding.
        id = R.id.section_top_separator;
        View sectionTopSeparatorView = ViewBindings.findChildViewById(view, id);
        if (sectionTopSeparatorView == null) {
            throw missing(view, id);
        }
        SectionSeparatorBinding sectionTopSeparator = SectionSeparatorBinding.bind(sectionTopSeparatorView);
        // The toolbar is looked up only after the nested separator bind has returned. Any
        // exception from that bind therefore ends the whole bind before the toolbar is checked.
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new FragmentContactAdvertiserViaMessagingBinding((LinearLayout) view, buttonAdvertiserRequestNewVisit, buttonContactAdvertiser, detailAgencyContainer, detailAgencyName, detailAgencyThumbnail, detailAgentContainer, detailAgentNameSurname, detailAgentThumbnail, detailAgentType, lastMessageDescription, sectionTopSeparator, toolbar);
    }

    /**
     * This is the shared failure path: the message carries the full resource name of whichever id
     * failed, resolved through the bound view's Resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
