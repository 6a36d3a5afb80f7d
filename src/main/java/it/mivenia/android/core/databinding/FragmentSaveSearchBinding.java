/*
 * Binds a save-search screen with a LinearLayout root that holds two CardLayout contents, two
 * FrameLayout sections, a flow layout, a map container, a search-name field with its input layout
 * and a save button. bind resolves nine children by id in field order and throws on the first
 * absent one. It wraps the map container view in a ViewWrapperBinding instead of exposing it as a
 * raw view. Callers reach everything through public final fields that the constructor sets once.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ViewWrapperBinding;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.search.presentation.CardLayout;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import it.mivenia.android.widget.OverFlowLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSaveSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardLayout activeSearchContent;
    public final FrameLayout activeSearchSection;
    public final MaterialButton buttonSaveSearch;
    public final OverFlowLayout flowLayout;
    /**
     * This is not a view but a wrapper that bind builds around the view found under map_container.
     */
    public final ViewWrapperBinding mapContainer;
    public final FrameLayout notificationCard;
    public final CardLayout notificationContent;
    public final FormTextInputEditText textInputEditTextSearchName;
    public final FormTextInputLayout textInputLayoutSearchName;

    public FragmentSaveSearchBinding(LinearLayout rootView, CardLayout activeSearchContent, FrameLayout activeSearchSection, MaterialButton buttonSaveSearch, OverFlowLayout flowLayout, ViewWrapperBinding mapContainer, FrameLayout notificationCard, CardLayout notificationContent, FormTextInputEditText textInputEditTextSearchName, FormTextInputLayout textInputLayoutSearchName) {
        this.rootView = rootView;
        this.activeSearchContent = activeSearchContent;
        this.activeSearchSection = activeSearchSection;
        this.buttonSaveSearch = buttonSaveSearch;
        this.flowLayout = flowLayout;
        this.mapContainer = mapContainer;
        this.notificationCard = notificationCard;
        this.notificationContent = notificationContent;
        this.textInputEditTextSearchName = textInputEditTextSearchName;
        this.textInputLayoutSearchName = textInputLayoutSearchName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order below and the first null throws through missing. A layout missing
     * several ids therefore reports only the earliest in this sequence, for example
     * active_search_content before button_save_search.
     */
    public static FragmentSaveSearchBinding bind(View view) {
        int id;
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
        id = R.id.flow_layout;
        OverFlowLayout flowLayout = ViewBindings.findChildViewById(view, id);
        if (flowLayout == null) {
            throw missing(view, id);
        }
        id = R.id.map_container;
        // Typed as a plain View because it is only handed to the wrapper, so no class check
        // applies to it here.
        View mapContainerView = ViewBindings.findChildViewById(view, id);
        if (mapContainerView == null) {
            throw missing(view, id);
        }
        // Built only after the null check, so the wrapper never receives a null view.
        ViewWrapperBinding mapContainer = new ViewWrapperBinding(mapContainerView);
        id = R.id.notification_card;
        FrameLayout notificationCard = ViewBindings.findChildViewById(view, id);
        if (notificationCard == null) {
            throw missing(view, id);
        }
        id = R.id.notification_content;
        CardLayout notificationContent = ViewBindings.findChildViewById(view, id);
        if (notificationContent == null) {
            throw missing(view, id);
        }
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
        // The root cast happens last, so a root that is not a LinearLayout throws a
        // ClassCastException only after all nine lookups succeed.
        return new FragmentSaveSearchBinding((LinearLayout) view, activeSearchContent, activeSearchSection, buttonSaveSearch, flowLayout, mapContainer, notificationCard, notificationContent, textInputEditTextSearchName, textInputLayoutSearchName);
    }

    /**
     * Shared by every failed lookup in bind. It builds the exception but does not throw it, which
     * leaves the throw at each call site.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
