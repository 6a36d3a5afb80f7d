/*
 * Holds references to the views of an ad detail info layout and meets the ViewBinding contract by
 * returning a stored root view. Instances come from the static bind method, which looks up six
 * child ids under a given view and records variant 1, or from either constructor called directly.
 * The six-argument constructor always records variant 0. The variant only affects getRoot, where
 * variants 0 and 1 cast the root to LinearLayout before returning it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.widget.AppPlaceholderTextView;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class AdDetailInfoBinding implements ViewBinding {

    /**
     * Chooses how getRoot returns the root. bind sets 1, the six-argument constructor sets 0, and
     * the seven-argument constructor takes whatever its caller passes.
     */
    public final int variant;
    public final View rootLayout;
    public final View titlePlaceholder;
    public final View pricePlaceholder;
    public final View descriptionPlaceholder;
    public final View locationPlaceholder;
    public final View infoView;

    /**
     * Stores every argument as given, including the variant, so the caller decides which root type
     * getRoot will expect.
     */
    public AdDetailInfoBinding(View view, View title, View price, View description, View location, TextView info, int v) {
        this.variant = v;
        this.rootLayout = view;
        this.titlePlaceholder = title;
        this.pricePlaceholder = price;
        this.descriptionPlaceholder = description;
        this.locationPlaceholder = location;
        this.infoView = info;
    }

    public AdDetailInfoBinding(LinearLayout view, AppPlaceholderTextView title, AdDetailInfoView info, AppPlaceholderTextView price, AppPlaceholderTextView description, AppPlaceholderTextView location) {
        this.variant = 0;
        this.rootLayout = view;
        this.titlePlaceholder = title;
        this.infoView = info;
        this.pricePlaceholder = price;
        this.descriptionPlaceholder = description;
        this.locationPlaceholder = location;
    }

    @Override
    public View getRoot() {
        View view = this.rootLayout;
        int v = this.variant;
        switch (v) {
            case 0:
            case 1:
                return (LinearLayout) view;
            default:
                return view;
        }
    }

    /**
     * Resolves six required ids under view in a fixed order and stops at the first absent one. The
     * root itself must be a LinearLayout for the cast at construction.
     */
    public static AdDetailInfoBinding bind(View view) {
        int resId;
        // resId is set before each lookup so the exception names the id that failed. For example,
        // if att1 is found but att2 is not, resId still holds att2 when the throw runs.
        resId = R.id.att1;
        ImageView firstIcon = (ImageView) SearchUtils.findViewByIdRecursive(R.id.att1, view);
        if (firstIcon != null) {
            resId = R.id.att2;
            if (((ImageView) SearchUtils.findViewByIdRecursive(R.id.att2, view)) != null) {
                resId = R.id.sep1;
                View firstSeparator = SearchUtils.findViewByIdRecursive(R.id.sep1, view);
                if (firstSeparator != null) {
                    resId = R.id.sep2;
                    View secondSeparator = SearchUtils.findViewByIdRecursive(R.id.sep2, view);
                    if (secondSeparator != null) {
                        resId = R.id.text1;
                        TextView textView = (TextView) SearchUtils.findViewByIdRecursive(R.id.text1, view);
                        if (textView != null) {
                            resId = R.id.text2;
                            TextView textView2 = (TextView) SearchUtils.findViewByIdRecursive(R.id.text2, view);
                            if (textView2 != null) {
                                return new AdDetailInfoBinding((LinearLayout) view, firstIcon, firstSeparator, secondSeparator, textView, textView2, 1);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup yields null. getResourceName turns the tracked id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

}
