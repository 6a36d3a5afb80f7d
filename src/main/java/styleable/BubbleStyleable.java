package styleable;

import lu.lorbevan.android.R;

/**
 * Attribute array of the listing card (declare-styleable ListingView of res/values/attrs.xml).
 */
public final class BubbleStyleable {

    public static final int[] ATTRS = R.styleable.ListingView;
}
