package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentAgencyDescriptionBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final TextView agencyDescriptionBody;
    public final MaterialButton agencyDescriptionSeeMore;
    public final TextView agencyDescriptionTitle;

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
