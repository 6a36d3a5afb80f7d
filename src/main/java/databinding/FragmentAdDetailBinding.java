/*
 * Binds the ad detail screen's outer layout. The static bind finds four required children by ID,
 * throws a NullPointerException naming the first absent one, binds the detail_content child
 * through FragmentAdDetailContentBinding.bind, and casts the root to CoordinatorLayout. The
 * constructor only stores what it gets.
 */
package databinding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import it.mivenia.android.ad.detail.toolbar.presentation.AdDetailToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdDetailBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final AdDetailAdvertiserContactButtons detailContactButtons;
    public final FragmentAdDetailContentBinding detailContent;
    public final AdDetailToolbar toolbar;

    public FragmentAdDetailBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, AdDetailAdvertiserContactButtons detailContactButtons, FragmentAdDetailContentBinding detailContent, AdDetailToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.detailContactButtons = detailContactButtons;
        this.detailContent = detailContent;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Order matters for errors: app_bar_layout, detail_contact_buttons and detail_content are
     * checked first and the nested content bind runs next, so a gap inside the content throws
     * before the toolbar is even looked up.
     */
    public static FragmentAdDetailBinding bind(View view) {
        int id;
        id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout == null) {
            throw missing(view, id);
        }
        id = R.id.detail_contact_buttons;
        AdDetailAdvertiserContactButtons detailContactButtons = ViewBindings.findChildViewById(view, id);
        if (detailContactButtons == null) {
            throw missing(view, id);
        }
        id = R.id.detail_content;
        View detailContentView = ViewBindings.findChildViewById(view, id);
        if (detailContentView == null) {
            throw missing(view, id);
        }
        FragmentAdDetailContentBinding detailContent = FragmentAdDetailContentBinding.bind(detailContentView);
        id = R.id.toolbar;
        AdDetailToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The cast throws ClassCastException if the passed view is not a CoordinatorLayout, and it
        // does so only after every lookup has passed.
        return new FragmentAdDetailBinding((CoordinatorLayout) view, appBarLayout, detailContactButtons, detailContent, toolbar);
    }

    /**
     * Returns the exception rather than throwing it, so each check reads throw missing(...). The
     * message gives the ID in getResourceName's package:type/entry form.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
