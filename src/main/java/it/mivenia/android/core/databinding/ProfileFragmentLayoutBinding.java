/*
 * Holds typed references to a LinearLayout root and sixteen of its descendants. They are five
 * ProfileSelectorViews, two RecyclerViews, two TextViews, a LoginView, a UserInfoView and five
 * views kept as plain View. bind looks all sixteen up by resource id in a fixed order and stops at
 * the first missing one with a NullPointerException naming it. It passes them by position to the
 * constructor, whose parameter order must match. getRoot returns the root to code that works with
 * any ViewBinding.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import it.mivenia.android.profile.widget.LoginView;
import it.mivenia.android.profile.widget.UserInfoView;
import it.mivenia.android.profile.widget.ProfileSelectorView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ProfileFragmentLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ProfileSelectorView darkModeSelector;
    public final RecyclerView privateAreaMenuSection;
    /**
     * Typed as plain View, so only View methods are available without a cast. The same holds for
     * profileAgencyServices, profileLogoutView, profilePayoff and profileTermsConditions.
     */
    public final View profileAbout;
    public final View profileAgencyServices;
    public final LoginView profileAnonymousView;
    public final TextView profileContactUs;
    public final ProfileSelectorView profileCountrySelector;
    public final ProfileSelectorView profileCurrencySelector;
    public final ProfileSelectorView profileLanguage;
    public final View profileLogoutView;
    public final ProfileSelectorView profileMeasureSelector;
    public final View profilePayoff;
    public final View profileTermsConditions;
    public final UserInfoView profileUserInfoView;
    public final TextView profileVersion;
    public final RecyclerView userInfoMenuSection;

    /**
     * Arguments are positional, and several share a type (five ProfileSelectorView, five View).
     * Swapping two of the same type still compiles and binds the wrong view to a field.
     */
    public ProfileFragmentLayoutBinding(LinearLayout rootView, ProfileSelectorView darkModeSelector, RecyclerView privateAreaMenuSection, View profileAbout, View profileAgencyServices, LoginView profileAnonymousView, TextView profileContactUs, ProfileSelectorView profileCountrySelector, ProfileSelectorView profileCurrencySelector, ProfileSelectorView profileLanguage, View profileLogoutView, ProfileSelectorView profileMeasureSelector, View profilePayoff, View profileTermsConditions, UserInfoView profileUserInfoView, TextView profileVersion, RecyclerView userInfoMenuSection) {
        this.rootView = rootView;
        this.darkModeSelector = darkModeSelector;
        this.privateAreaMenuSection = privateAreaMenuSection;
        this.profileAbout = profileAbout;
        this.profileAgencyServices = profileAgencyServices;
        this.profileAnonymousView = profileAnonymousView;
        this.profileContactUs = profileContactUs;
        this.profileCountrySelector = profileCountrySelector;
        this.profileCurrencySelector = profileCurrencySelector;
        this.profileLanguage = profileLanguage;
        this.profileLogoutView = profileLogoutView;
        this.profileMeasureSelector = profileMeasureSelector;
        this.profilePayoff = profilePayoff;
        this.profileTermsConditions = profileTermsConditions;
        this.profileUserInfoView = profileUserInfoView;
        this.profileVersion = profileVersion;
        this.userInfoMenuSection = userInfoMenuSection;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileFragmentLayoutBinding bind(View view) {
        // Reused across all sixteen lookups, so missing always receives the id whose lookup just
        // failed.
        int id;
        id = R.id.dark_mode_selector;
        // The generic lookup is cast to ProfileSelectorView on assignment. A view of another class
        // under this id throws ClassCastException rather than the missing-view error.
        ProfileSelectorView darkModeSelector = ViewBindings.findChildViewById(view, id);
        if (darkModeSelector == null) {
            throw missing(view, id);
        }
        id = R.id.private_area_menu_section;
        // Only the list view itself is found here; this class sets no adapter or layout manager on
        // it.
        RecyclerView privateAreaMenuSection = ViewBindings.findChildViewById(view, id);
        if (privateAreaMenuSection == null) {
            throw missing(view, id);
        }
        id = R.id.profile_about;
        // Kept as View, so any view class with this id passes; only absence fails.
        View profileAbout = ViewBindings.findChildViewById(view, id);
        if (profileAbout == null) {
            throw missing(view, id);
        }
        id = R.id.profile_agency_services;
        View profileAgencyServices = ViewBindings.findChildViewById(view, id);
        if (profileAgencyServices == null) {
            throw missing(view, id);
        }
        id = R.id.profile_anonymous_view;
        LoginView profileAnonymousView = ViewBindings.findChildViewById(view, id);
        if (profileAnonymousView == null) {
            throw missing(view, id);
        }
        id = R.id.profile_contact_us;
        TextView profileContactUs = ViewBindings.findChildViewById(view, id);
        if (profileContactUs == null) {
            throw missing(view, id);
        }
        id = R.id.profile_country_selector;
        ProfileSelectorView profileCountrySelector = ViewBindings.findChildViewById(view, id);
        if (profileCountrySelector == null) {
            throw missing(view, id);
        }
        id = R.id.profile_currency_selector;
        ProfileSelectorView profileCurrencySelector = ViewBindings.findChildViewById(view, id);
        if (profileCurrencySelector == null) {
            throw missing(view, id);
        }
        id = R.id.profile_language;
        ProfileSelectorView profileLanguage = ViewBindings.findChildViewById(view, id);
        if (profileLanguage == null) {
            throw missing(view, id);
        }
        id = R.id.profile_logout_view;
        View profileLogoutView = ViewBindings.findChildViewById(view, id);
        if (profileLogoutView == null) {
            throw missing(view, id);
        }
        id = R.id.profile_measure_selector;
        ProfileSelectorView profileMeasureSelector = ViewBindings.findChildViewById(view, id);
        if (profileMeasureSelector == null) {
            throw missing(view, id);
        }
        id = R.id.profile_payoff;
        View profilePayoff = ViewBindings.findChildViewById(view, id);
        if (profilePayoff == null) {
            throw missing(view, id);
        }
        id = R.id.profile_terms_conditions;
        View profileTermsConditions = ViewBindings.findChildViewById(view, id);
        if (profileTermsConditions == null) {
            throw missing(view, id);
        }
        id = R.id.profile_user_info_view;
        UserInfoView profileUserInfoView = ViewBindings.findChildViewById(view, id);
        if (profileUserInfoView == null) {
            throw missing(view, id);
        }
        id = R.id.profile_version;
        TextView profileVersion = ViewBindings.findChildViewById(view, id);
        if (profileVersion == null) {
            throw missing(view, id);
        }
        id = R.id.user_info_menu_section;
        // Suppose every earlier lookup succeeds but this one finds nothing. bind then throws with
        // a message ending in id/user_info_menu_section, and none of the views found above are
        // kept.
        RecyclerView userInfoMenuSection = ViewBindings.findChildViewById(view, id);
        if (userInfoMenuSection == null) {
            throw missing(view, id);
        }
        // The root is cast only now, after all sixteen lookups; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new ProfileFragmentLayoutBinding((LinearLayout) view, darkModeSelector, privateAreaMenuSection, profileAbout, profileAgencyServices, profileAnonymousView, profileContactUs, profileCountrySelector, profileCurrencySelector, profileLanguage, profileLogoutView, profileMeasureSelector, profilePayoff, profileTermsConditions, profileUserInfoView, profileVersion, userInfoMenuSection);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the int id into its package:id/name form, so the message names the
        // view rather than a number.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
