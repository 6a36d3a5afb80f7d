/*
 * Holds the views of a search screen rooted in a FrameLayout, including buttons, frames, a refresh
 * layout, a gesture overlay, a toolbar search view and two nested bindings for included layouts.
 * getRoot returns the root FrameLayout. Every other view is reached through the public final
 * fields, all set once by the constructor.
 */
package app.ui.binding;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.widget.ToolbarSearchView;

import androidx.viewbinding.ViewBinding;

public final class SearchScreenBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final MaterialButton leftButton;
    /**
     * A nested ConfirmBinding, so views of that included layout are reached through it rather than
     * directly.
     */
    public final ConfirmBinding headerBlock;
    public final FrameLayout contentFrame;
    public final MaterialButton rightButton;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout emptyFrame;
    public final GestureOverlayView gestureOverlay;
    /**
     * A nested MapDrawHintBinding stored under the name searchBar. What it exposes depends on that
     * binding's own type.
     */
    public final MapDrawHintBinding searchBar;
    public final ToolbarSearchView toolbarSearch;

    /**
     * Takes all ten references in field order and stores them unchanged. Nothing is looked up or
     * validated here.
     */
    public SearchScreenBinding(FrameLayout frameLayout, MaterialButton materialButton, ConfirmBinding confirmBinding, FrameLayout frameLayout2, MaterialButton materialButton2, SwipeRefreshLayout swipeRefreshLayout, FrameLayout frameLayout3, GestureOverlayView gestureOverlayView, MapDrawHintBinding mapDrawHintBinding, ToolbarSearchView toolbarSearchView) {
        this.rootLayout = frameLayout;
        this.leftButton = materialButton;
        this.headerBlock = confirmBinding;
        this.contentFrame = frameLayout2;
        this.rightButton = materialButton2;
        this.refreshLayout = swipeRefreshLayout;
        this.emptyFrame = frameLayout3;
        this.gestureOverlay = gestureOverlayView;
        this.searchBar = mapDrawHintBinding;
        this.toolbarSearch = toolbarSearchView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
