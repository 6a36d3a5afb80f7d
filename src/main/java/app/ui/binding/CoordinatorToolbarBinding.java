/*
 * Holds a CoordinatorLayout root and a MaterialToolbar, both set once in the constructor. getRoot
 * returns the coordinator, so the toolbar is reached only through its public field.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorToolbarBinding implements ViewBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialToolbar toolbar;

    public CoordinatorToolbarBinding(CoordinatorLayout coordinatorLayout, MaterialToolbar materialToolbar) {
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = materialToolbar;
    }

    @Override
    public View getRoot() {
        return this.coordinatorLayout;
    }
}
