/*
 * Extends LinearLayoutManager, passing the constructor arguments through unchanged, and overrides
 * h.
 */
package it.mivenia.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {
    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This override returns false in every case.
     */
    @Override
    public boolean h() {
        return false;
    }
}
