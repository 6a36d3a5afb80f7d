package w2;

import lu.lorbevan.android.R;

/**
 * Attribute arrays of the bubble layout, the filters' divider layout and the action button
 * (declare-styleables of res/values/attrs.xml).
 */
public final class BubbleStyleable {

    public static final int[] ATTRS = R.styleable.FiltersLinearLayout;

    public static final int[] BubbleLayout = R.styleable.BubbleLayout;

    public static final int[] actionButtonAttrs = R.styleable.ActionButton;
}
