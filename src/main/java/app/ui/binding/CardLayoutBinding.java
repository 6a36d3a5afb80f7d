/*
 * Binds a card frame: a header with text, a new-badge chip and an info icon, a footer divider, and
 * two ViewStubs where body and footer layouts can be inflated later.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.chip.Chip;
import androidx.viewbinding.ViewBinding;

public final class CardLayoutBinding implements ViewBinding {
    public final View rootView;
    /**
     * Inflating a ViewStub replaces it in the hierarchy, so this field keeps pointing at the
     * detached stub. Use the view that the stub's inflate() returns instead.
     */
    public final ViewStub bodyLayoutStub;
    public final View dividerFooter;
    public final ViewStub footerLayoutStub;
    public final Chip headerBadgeNew;
    public final ImageView headerInfo;
    public final ConstraintLayout headerLayout;
    public final TextView textHeader;

    public CardLayoutBinding(View rootView, ViewStub bodyLayoutStub, View dividerFooter, ViewStub footerLayoutStub, Chip headerBadgeNew, ImageView headerInfo, ConstraintLayout headerLayout, TextView textHeader) {
        this.rootView = rootView;
        this.bodyLayoutStub = bodyLayoutStub;
        this.dividerFooter = dividerFooter;
        this.footerLayoutStub = footerLayoutStub;
        this.headerBadgeNew = headerBadgeNew;
        this.headerInfo = headerInfo;
        this.headerLayout = headerLayout;
        this.textHeader = textHeader;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
