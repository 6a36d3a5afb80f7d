/*
 * Horizontal two-button bar (start and confirm) that forwards clicks, chosen by view id, to a
 * single OnBottomButtonsClickListener. The constructor inflates the layout, requires both buttons
 * or throws naming the missing ID, and sets weight sum 2 and a minimum height. The first bottom
 * system inset received is stored, later insets equal to it or zero set needsLayout, and onLayout
 * clears that flag.
 */
package it.mivenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import lu.lorbevan.android.R;

import pe.ButtonLayoutBinding;

import r2.ViewFinder;

public class BottomButtons extends LinearLayout implements View.OnClickListener {
    /**
     * True until the first onApplyWindowInsets call stores the reference bottom inset.
     */
    public boolean awaitingInsets;
    public final ButtonLayoutBinding binding;
    public int bottomInset;
    public OnBottomButtonsClickListener listener;
    /**
     * Set by the constructor and by matching insets, cleared by the next onLayout.
     */
    public boolean needsLayout;

    public interface OnBottomButtonsClickListener {
        void onConfirmClick();

        void onStartClick();
    }

    public BottomButtons(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.bottomButtonsStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_buttons, this);
        int id = R.id.button_confirm;
        Button confirmButton = (MaterialButton) ViewFinder.findChildViewById(this, R.id.button_confirm);
        if (confirmButton != null) {
            id = R.id.button_start;
            Button startButton = (MaterialButton) ViewFinder.findChildViewById(this, R.id.button_start);
            if (startButton != null) {
                this.binding = new ButtonLayoutBinding(this, confirmButton, startButton, 3);
                this.needsLayout = true;
                this.awaitingInsets = true;
                // 0 is LinearLayout.HORIZONTAL.
                setOrientation(0);
                setClickable(true);
                setWeightSum(2.0f);
                setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.bottom_buttons_height));
                startButton.setOnClickListener(this);
                confirmButton.setOnClickListener(this);
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (this.awaitingInsets) {
            this.bottomInset = insets.getSystemWindowInsetBottom();
            this.awaitingInsets = false;
        }
        // Example: a first inset of 120 is stored; a later 120 or 0 sets needsLayout, while 300
        // leaves it unchanged.
        if (insets.getSystemWindowInsetBottom() == this.bottomInset || insets.getSystemWindowInsetBottom() == 0) {
            this.needsLayout = true;
        }
        return insets;
    }

    public void setVisibility(boolean visibility) {
        // 8 is View.GONE, so a hidden bar takes no space.
        setVisibility(visibility ? 0 : 8);
    }

    public void setOnBottomButtonsClickListener(OnBottomButtonsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set; ids other than the two buttons are ignored.
        if (this.listener != null) {
            int id = view.getId();
            if (id == R.id.button_start) {
                this.listener.onStartClick();
            } else if (id == R.id.button_confirm) {
                this.listener.onConfirmClick();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The block runs once per time the flag is set, so repeated layouts without new matching
        // insets skip it.
        if (this.needsLayout) {
            getY();
            this.needsLayout = false;
        }
    }
}
