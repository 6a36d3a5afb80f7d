/*
 * Binding shared by several layouts, told apart by variant. The four-argument constructor fixes
 * variant 1 and stores a nested ConfirmBinding, a TextView and a BubbleSeekBar. The five-argument
 * constructor accepts any views and any variant. Variants 0, 1 and 2 return contentView uncast
 * from getRoot, and any other value casts it to AppBarLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import it.mivenia.android.widget.GalleryCounterView;
import it.mivenia.android.widget.bubble.BubbleSeekBar;

import androidx.viewbinding.ViewBinding;

public final class SeekBarHeaderBinding implements ViewBinding {
    public final int variant;
    public final View contentView;
    /**
     * Typed as Object because it may hold a ConfirmBinding or a view, so callers cast it.
     */
    public final Object headerBlock;
    public final Object seekBar;
    public final View labelView;

    public SeekBarHeaderBinding(View view, ConfirmBinding content, TextView secondary, BubbleSeekBar footer) {
        this.variant = 1;
        this.contentView = view;
        this.headerBlock = content;
        this.labelView = secondary;
        this.seekBar = footer;
    }

    public SeekBarHeaderBinding(View view, View content, Object secondary, View footer, int v) {
        this.variant = v;
        this.contentView = view;
        this.headerBlock = content;
        this.seekBar = secondary;
        this.labelView = footer;
    }

    /** Variant 2 (ImageGalleryView): the counter is the header block. */
    public GalleryCounterView getGalleryCounterView() {
        // Throws ClassCastException unless headerBlock holds a GalleryCounterView.
        return (GalleryCounterView) this.headerBlock;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
                return this.contentView;
        }
        // Reached for variants outside 0 to 2, for example 3, which need an AppBarLayout root.
        return (AppBarLayout) this.contentView;
    }

}
