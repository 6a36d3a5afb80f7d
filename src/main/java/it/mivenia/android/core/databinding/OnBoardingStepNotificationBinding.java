/*
 * Holds typed references to a LinearLayout root, one MaterialButton and two TextViews. bind finds
 * the three children by id in a fixed order and throws on the first missing one, naming its
 * resource. It casts the root only after all three are found, then constructs the binding.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepNotificationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton continueButton;
    public final TextView subtitleStepNotification;
    public final TextView titleStepNotification;

    public OnBoardingStepNotificationBinding(LinearLayout rootView, MaterialButton continueButton, TextView subtitleStepNotification, TextView titleStepNotification) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.subtitleStepNotification = subtitleStepNotification;
        this.titleStepNotification = titleStepNotification;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepNotificationBinding bind(View view) {
        // One variable serves every lookup, so missing always gets the id whose lookup just
        // returned null.
        int id;
        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw missing(view, id);
        }
        id = R.id.subtitle_step_notification;
        // The generic lookup is cast to TextView here. A view of another class under this id
        // throws ClassCastException rather than the missing-view error.
        TextView subtitleStepNotification = ViewBindings.findChildViewById(view, id);
        if (subtitleStepNotification == null) {
            throw missing(view, id);
        }
        id = R.id.title_step_notification;
        TextView titleStepNotification = ViewBindings.findChildViewById(view, id);
        if (titleStepNotification == null) {
            throw missing(view, id);
        }
        // Requires a LinearLayout root. The children are checked before this cast, so a wrong root
        // type shows up only after all three lookups pass.
        return new OnBoardingStepNotificationBinding((LinearLayout) view, continueButton, subtitleStepNotification, titleStepNotification);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
