/*
 * LinearLayout that, after normal measuring, forces each visible child to an equal square cell and
 * sets its own height to one cell.
 */
package it.mivenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearFitLayout extends LinearLayout {
    public LinearFitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Splits the width evenly among the children and makes each of them square
    @Override // android.widget.LinearLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // Returning early avoids dividing by zero.
        if (childCount == 0) {
            return;
        }
        // Gone children still count in the divisor, so their share stays empty: width 300 with
        // three children, one gone, gives two 100px squares.
        int width = getMeasuredWidth() / childCount;
        int height = (int) (width * 1.0f);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                // 1073741824 is MeasureSpec.EXACTLY, forcing the cell size on the child.
                child.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
                // The square size is also stored in the child's layout params.
                lp.width = width;
                lp.height = height;
            }
        }
        // The width stays as measured while the height becomes one cell, for example 100px.
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
