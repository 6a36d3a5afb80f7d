/*
 * Binds the edit-search screen: a LinearLayout root holding four CardLayout cards (active search,
 * alerts, filters, locality), each paired with a FrameLayout section. It also holds a save button,
 * a search-name field split into an input layout and an edit text, a saved-date text and a
 * toolbar. bind resolves these thirteen children by id in field order and throws a
 * NullPointerException naming the first one missing; nothing past that id is searched. The root is
 * cast to LinearLayout only after every lookup has passed.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.search.presentation.CardLayout;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardLayout activeSearchContent;
    public final FrameLayout activeSearchSection;
    public final MaterialButton buttonSaveSearch;
    public final CardLayout cardAlerts;
    public final FrameLayout cardAlertsSection;
    public final CardLayout cardFilters;
    public final FrameLayout cardFiltersSection;
    public final CardLayout cardLocality;
    public final FrameLayout cardLocalitySection;
    public final FormTextInputEditText textInputEditTextSearchName;
    public final FormTextInputLayout textInputLayoutSearchName;
    public final TextView textSavedSearchDate;
    public final MaterialToolbar toolbar;

    /**
     * The constructor stores the root and the thirteen views as given, without checks. Only bind
     * guarantees that none of them is null.
     */
    public FragmentEditSearchBinding(LinearLayout rootView, CardLayout activeSearchContent, FrameLayout activeSearchSection, MaterialButton buttonSaveSearch, CardLayout cardAlerts, FrameLayout cardAlertsSection, CardLayout cardFilters, FrameLayout cardFiltersSection, CardLayout cardLocality, FrameLayout cardLocalitySection, FormTextInputEditText textInputEditTextSearchName, FormTextInputLayout textInputLayoutSearchName, TextView textSavedSearchDate, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.activeSearchContent = activeSearchContent;
        this.activeSearchSection = activeSearchSection;
        this.buttonSaveSearch = buttonSaveSearch;
        this.cardAlerts = cardAlerts;
        this.cardAlertsSection = cardAlertsSection;
        this.cardFilters = cardFilters;
        this.cardFiltersSection = cardFiltersSection;
        this.cardLocality = cardLocality;
        this.cardLocalitySection = cardLocalitySection;
        this.textInputEditTextSearchName = textInputEditTextSearchName;
        this.textInputLayoutSearchName = textInputLayoutSearchName;
        this.textSavedSearchDate = textSavedSearchDate;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each card and its section are separate lookups, card first. Example: for a layout with
     * card_filters_section but no card_filters, the sixth lookup throws naming card_filters, and
     * the section is never searched.
     */
    public static FragmentEditSearchBinding bind(View view) {
        int id;
        // id is reassigned before every lookup so that missing reports whichever id was last
        // tried.
        id = R.id.active_search_content;
        CardLayout activeSearchContent = ViewBindings.findChildViewById(view, id);
        if (activeSearchContent == null) {
            throw missing(view, id);
        }
        id = R.id.active_search_section;
        FrameLayout activeSearchSection = ViewBindings.findChildViewById(view, id);
        if (activeSearchSection == null) {
            throw missing(view, id);
        }
        id = R.id.button_save_search;
        MaterialButton buttonSaveSearch = ViewBindings.findChildViewById(view, id);
        if (buttonSaveSearch == null) {
            throw missing(view, id);
        }
        id = R.id.card_alerts;
        CardLayout cardAlerts = ViewBindings.findChildViewById(view, id);
        if (cardAlerts == null) {
            throw missing(view, id);
        }
        id = R.id.card_alerts_section;
        FrameLayout cardAlertsSection = ViewBindings.findChildViewById(view, id);
        if (cardAlertsSection == null) {
            throw missing(view, id);
        }
        id = R.id.card_filters;
        CardLayout cardFilters = ViewBindings.findChildViewById(view, id);
        if (cardFilters == null) {
            throw missing(view, id);
        }
        id = R.id.card_filters_section;
        FrameLayout cardFiltersSection = ViewBindings.findChildViewById(view, id);
        if (cardFiltersSection == null) {
            throw missing(view, id);
        }
        id = R.id.card_locality;
        CardLayout cardLocality = ViewBindings.findChildViewById(view, id);
        if (cardLocality == null) {
            throw missing(view, id);
        }
        id = R.id.card_locality_section;
        FrameLayout cardLocalitySection = ViewBindings.findChildViewById(view, id);
        if (cardLocalitySection == null) {
            throw missing(view, id);
        }
        // The edit text and its input layout are looked up independently under the root, edit text
        // first. A layout with neither reports text_input_edit_text_search_name.
        id = R.id.text_input_edit_text_search_name;
        FormTextInputEditText textInputEditTextSearchName = ViewBindings.findChildViewById(view, id);
        if (textInputEditTextSearchName == null) {
            throw missing(view, id);
        }
        id = R.id.text_input_layout_search_name;
        FormTextInputLayout textInputLayoutSearchName = ViewBindings.findChildViewById(view, id);
        if (textInputLayoutSearchName == null) {
            throw missing(view, id);
        }
        id = R.id.text_saved_search_date;
        TextView textSavedSearchDate = ViewBindings.findChildViewById(view, id);
        if (textSavedSearchDate == null) {
            throw missing(view, id);
        }
        // The toolbar is the last lookup, reached only when the other twelve children were all
        // found.
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // A root that is not a LinearLayout fails here with ClassCastException, after all thirteen
        // lookups have already succeeded.
        return new FragmentEditSearchBinding((LinearLayout) view, activeSearchContent, activeSearchSection, buttonSaveSearch, cardAlerts, cardAlertsSection, cardFilters, cardFiltersSection, cardLocality, cardLocalitySection, textInputEditTextSearchName, textInputLayoutSearchName, textSavedSearchDate, toolbar);
    }

    /**
     * This is the shared failure path: the message carries the failing id's full resource name,
     * resolved through the bound view's Resources. An id missing from those Resources makes
     * getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
