/*
 * Holds the agency description screen's title, body text and see-more button under a LinearLayout
 * root. The constructor stores them unchanged, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class FragmentAgencyDescriptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView agencyDescriptionBody;
    public final MaterialButton agencyDescriptionSeeMore;
    public final TextView agencyDescriptionTitle;

    /**
     * Body and title are both TextViews and sit on either side of the button argument. Swapping
     * them still compiles, so keep the body, button, title order.
     */
    public FragmentAgencyDescriptionBinding(LinearLayout rootView, TextView agencyDescriptionBody, MaterialButton agencyDescriptionSeeMore, TextView agencyDescriptionTitle) {
        this.rootView = rootView;
        this.agencyDescriptionBody = agencyDescriptionBody;
        this.agencyDescriptionSeeMore = agencyDescriptionSeeMore;
        this.agencyDescriptionTitle = agencyDescriptionTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
