/*
 * Wraps two views as a ViewBinding whose root is always primaryView; viewType only decides which
 * class that view is cast to.
 */
package view.bindings;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class SwitchableViewBinding implements ViewBinding {
    public final int viewType;
    public final View primaryView;
    public final View secondaryView;


    public SwitchableViewBinding(View primaryView, View secondaryView, int viewType) {
        this.viewType = viewType;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }


    @Override
    public final View getRoot() {
        // 0 expects a CheckedTextView and any other value expects a FragmentContainerView; a
        // mismatch throws ClassCastException, and secondaryView is never returned.
        switch (viewType) {
            case 0:
                return (CheckedTextView) primaryView;
            default:
                return (FragmentContainerView) primaryView;
        }
    }
}
