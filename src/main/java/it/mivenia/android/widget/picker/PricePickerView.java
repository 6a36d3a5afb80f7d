/*
 * Draws a wheel of displayed values by turning a vertical scroll position into a first drawn row
 * and a pixel offset, and reports the picked index whenever it changes. onSizeChanged derives the
 * item height from the view height, picks a start position and passes it to setCurrentPosition,
 * which sets drawScrollY and calls refreshSelection. drawItems then paints rows from
 * drawFirstIndex, mapping each through resolveIndex with optional wrapping. getIndexByGlobalY maps
 * a touch y to a value index. The scroll is shifted by one item height only on the first layout.
 */
package it.mivenia.android.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.media.a_2;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowInsets;

public class PricePickerView extends NumberPickerView {

    /**
     * Whether this is our first layout.
     */
    public boolean firstLayout = true;

    /**
     * The distance (in pixels) added to the scroll position; equal to one
     * item height after the first layout and 0 afterwards.
     */
    public int mInitialScrollOffset;

    public PricePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateScrollBounds() {
        scrollLimitTop = 0;
        // With displayed values the top limit becomes one full cycle, e.g. 10 values at 50 px
        // gives 500, and the bottom limit one item.
        scrollLimitBottom = -shownCount * itemHeight;
        if (displayedValues == null) {
            return;
        }
        scrollLimitTop = getOneRecycleSize() * itemHeight;
        scrollLimitBottom = itemHeight;
    }

    @Override
    public void refreshSelection() {
        // adjust to the closest value
        drawFirstIndex = (int) Math.floor((float) drawScrollY / (float) 
                                     itemHeight);
        // Math.floor rounds negative scrolls downward, so the offset is never positive, e.g.
        // scroll 130 at height 50 gives row 2 and offset -30.
        drawOffsetY = -(drawScrollY - drawFirstIndex * itemHeight);
        // Without a listener only the row and offset are refreshed, and the picked indexes keep
        // their old values.
        if (valueChangeListener == null) {
            return;
        }
        // Keeps the first row once the offset passes half an item, so offset -30 at height 50
        // picks row 2 and not row 1.
        if (-drawOffsetY > itemHeight / 2) {
            currentPickedIndex = drawFirstIndex;
        } else {
            currentPickedIndex = drawFirstIndex - 1;
        }

        // Java's % keeps the sign of the dividend, so a negative result is shifted into range,
        // e.g. -1 with 10 values becomes 9.
        currentPickedIndex = currentPickedIndex % getOneRecycleSize();
        if (currentPickedIndex < 0) {
            currentPickedIndex = currentPickedIndex + getOneRecycleSize();
        }
        if (previousPickedIndex != currentPickedIndex) {
            onPickedIndexChanged(previousPickedIndex, currentPickedIndex);
        }
        previousPickedIndex = currentPickedIndex;
    }

    @Override
    public void scrollToIndex(int indexOfScroll) {
        // Indexes outside 0 to shownCount-1 are ignored, and a valid index is scrolled to one row
        // further on.
        if (indexOfScroll >= 0 && indexOfScroll < shownCount) {
            scrollByIndex(indexOfScroll + 1, true);
        }
    }

    @Override
    public void setCurrentPosition(int position, boolean wrap) {
        drawFirstIndex = position;
        drawFirstIndex = resolveIndex(position, getOneRecycleSize(), wrap);
        // Before the first size pass no scroll can be computed, so the flag lets onSizeChanged
        // reuse drawFirstIndex later.
        if (itemHeight == 0) {
            needAdjustSelection = true; // whether need to adjust selection
        } else {
            // E.g. offset 50, index 3 and height 50 give drawScrollY 200.
            drawScrollY = mInitialScrollOffset + drawFirstIndex * itemHeight;
            previousPickedIndex = drawFirstIndex % getOneRecycleSize();
            if (previousPickedIndex < 0) {
                previousPickedIndex = previousPickedIndex + getOneRecycleSize();
            }
            currentPickedIndex = previousPickedIndex;
            refreshSelection();
        }
    }

    @Override
    public void drawItems(Canvas canvas) {
        // One extra row fills the partly visible row at the bottom while scrolling.
        for (int i = 0; i < shownCount + 1; i++) {
            float y = (drawOffsetY) + itemHeight * i;
            int willPickCurrentIndex = drawFirstIndex + i;
            int position = resolveIndex(willPickCurrentIndex, getOneRecycleSize(),
                    wrapSelectorWheel
                            && wrapSelectorWheelEnabled);
            int textColor = normalTextColor;
            float textSize = normalTextSize;
            float lineY = textBaselineOffset;
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
			
			if (position >= 0 && position < getOneRecycleSize()) {
				// The resolved position counts from minShowIndex in displayedValues.
				String currentContent = displayedValues[position + minShowIndex].toString();
				
				// ellipsize only when an ellipsize mode is set
				if (ellipsizeMode != null){
					currentContent =  TextUtils.ellipsize(currentContent, textPaint,getWidth() - itemPaddingHorizontal * 2, getEllipsizeType()).toString();
				}
				
				canvas.drawText(currentContent, centerX, 
						y
								+ itemHeight / 2.0f + lineY, textPaint);
			} else {
				// positions outside the values show the empty item hint, if any
				if (TextUtils.isEmpty(emptyItemHint)) {
					continue;
				}
				canvas.drawText(emptyItemHint,
						centerX, y
								+ itemHeight / 2.0f + lineY, textPaint);
			}
        }
    }

    @Override
	public int getIndexByGlobalY(int globalY) {
		if (itemHeight == 0) {
			return 0;
		}
		// One item height comes off first, so y 175 at height 50 gives raw index 2.
		int rawIndex =  (globalY - itemHeight) / itemHeight;
		int index = resolveIndex(
				rawIndex, getOneRecycleSize(),
						wrapSelectorWheel
								&& wrapSelectorWheelEnabled);
		if (index >= 0 && index < getOneRecycleSize()) {
			return index + minShowIndex;
		}
		// An out-of-range index is logged and 0 is returned instead of throwing.
		logging.ErrorLogger.log(
				"PricePickerView",
				new IllegalArgumentException(
                        a_2.D("getWillPickIndexByGlobalY illegal index : ", index, " getOneRecycleSize() : ")
                        .append(getOneRecycleSize())
                        .append(" mWrapSelectorWheel : ")
                        .append(wrapSelectorWheel).toString()));
		return 0;
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// The next size pass then keeps no current value and starts from drawFirstIndex if an
		// adjustment is pending, else from position 0.
		sizeInitialized = false;
		return insets;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Decorations are drawn after the items so they appear on top.
		drawItems(canvas);
		drawDecorations(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Integer division, e.g. 250 px with 5 shown rows gives 50.
        itemHeight = viewHeight / shownCount;

        if (firstLayout) {
            // offset the scroll position by one item on the first layout only
            mInitialScrollOffset = itemHeight;

            firstLayout = false;
        } else {
            mInitialScrollOffset = 0;
        }
        centerX = (getPaddingLeft()
                + w - getPaddingRight()) / 2.0f;
        int targetPosition = 0;
        // Only adjust value-position mapping when there are more than one value
        if (getOneRecycleSize() > 1) {
            // After a first layout the current value is kept across size changes.
            if (sizeInitialized) {
                targetPosition = getValue() 
                        - minValue;
            } else if (needAdjustSelection) {
                targetPosition = drawFirstIndex;
            }
        }
        setCurrentPosition(targetPosition,
                wrapSelectorWheel && wrapSelectorWheelEnabled);

        updateDrawingParams();
        updateScrollBounds();
        updateDividers();
        // Set last so that only later size passes restore the value through getValue.
        sizeInitialized = true;
	}
}
