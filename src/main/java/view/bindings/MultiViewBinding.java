/*
 * Adapts a container, a content object and a toolbar to ViewBinding, with the int viewType
 * choosing which of them getRoot returns.
 */
package view.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class MultiViewBinding implements ViewBinding {
    public final int viewType;
    public final View container;
    public final Object contentView;
    public final View toolbar;


    //////////////////////////////////////////  INIT  ////////////////////////////////////////////

    public MultiViewBinding(View container, Object contentView, View toolbar, int viewType) {
        this.viewType = viewType;
        this.container = container;
        this.contentView = contentView;
        this.toolbar = toolbar;
    }

    public MultiViewBinding(LinearLayout root, FrameLayout container, MaterialToolbar toolbar) {
        // This constructor fixes viewType 2, so getRoot returns the LinearLayout passed as root,
        // not the FrameLayout container.
        this.viewType = 2;
        this.contentView = root;
        this.container = container;
        this.toolbar = toolbar;
    }


    ////////////////////////////////////////  METHODS  ////////////////////////////////////////////

    @Override
    public final View getRoot() {
        // viewType 0 returns container cast to FrameLayout and 1 returns it uncast; any other
        // value casts contentView to LinearLayout, throwing ClassCastException for other types.
        switch (viewType) {
            case 0:
                return (FrameLayout) container;
            case 1:
                return container;
            default:
                return (LinearLayout) contentView;
        }
    }
}
