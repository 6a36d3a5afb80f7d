/*
 * Holds four TextViews for the day of month, weekday, month and a closed label, along with the
 * host root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The texts of date_view_layout, merged into their DateView.
 */
public final class DateViewBinding implements ViewBinding {
    public final View root;
    public final TextView closedTextView;
    public final TextView dayOfMonthTextView;
    public final TextView weekDayTextView;
    public final TextView monthTextView;

    /**
     * Every parameter after root is a TextView, so callers must keep the closed, day-of-month,
     * weekday, month order, or each text lands in the wrong field.
     */
    public DateViewBinding(View root, TextView closedTextView, TextView dayOfMonthTextView, TextView weekDayTextView,
                           TextView monthTextView) {
        this.root = root;
        this.closedTextView = closedTextView;
        this.dayOfMonthTextView = dayOfMonthTextView;
        this.weekDayTextView = weekDayTextView;
        this.monthTextView = monthTextView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
