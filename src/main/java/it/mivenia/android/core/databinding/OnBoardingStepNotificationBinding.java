package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;

public final class OnBoardingStepNotificationBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final MaterialButton continueButton;

    public OnBoardingStepNotificationBinding(LinearLayout rootView, MaterialButton continueButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepNotificationBinding bind(View view) {
        int id;
        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw missing(view, id);
        }
        return new OnBoardingStepNotificationBinding((LinearLayout) view, continueButton);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
