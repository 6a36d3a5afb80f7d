/*
 * Re-exports generated R.styleable attribute arrays as constants of one class, so views in other
 * packages read them by the names chosen here. Each field is assigned the R.styleable array
 * itself, not a copy.
 */
package styleables;

import lu.lorbevan.android.R;

/**
 * The app's attribute arrays under the names the views read them by; each is a declare-styleable
 * of res/values/attrs.xml, whose attributes sort so that the indices the views read land on them.
 */
public final class ContactButtonsStyleable {

    /**
     * Final fixes only the reference, so writing an element through any of these fields would
     * change the array R.styleable holds.
     */
    public static final int[] ADV_CARD_VIEW_ATTRS = R.styleable.AdvCardView;

    public static final int[] AdDetailInfoView = R.styleable.AdDetailInfoView;

    public static final int[] ContactButtons = R.styleable.ContactButtons;

    public static final int[] GalleryView = R.styleable.GalleryView;

    public static final int[] NestedScrollableHost = R.styleable.NestedScrollableHost;

    public static final int[] marginGridLayoutAttrs = R.styleable.MarginGridLayout;

    public static final int[] ProfileSelectorView = R.styleable.ProfileSelectorView;

    /**
     * ATTRIBUTES, ATTRS and attrs point at three different styleables, so the field name alone
     * does not tell which array a view gets.
     */
    public static final int[] ATTRIBUTES = R.styleable.RowSearchView;

    public static final int[] ATTRS = R.styleable.SlidingWindowTheme;

    public static final int[] ExtendedScrollFloatingActionButton = R.styleable.ExtendedScrollFloatingActionButton;

    public static final int[] ExpandableTableLayout = R.styleable.ExpandableTableLayout;

    public static final int[] FormTextInputLayout = R.styleable.FormTextInputLayout;

    public static final int[] EmptyView = R.styleable.EmptyView;

    public static final int[] DiscreteSeekBar = R.styleable.DiscreteSeekBar;

    public static final int[] FilterSegmentedGroup = R.styleable.FilterSegmentedGroup;

    public static final int[] StepperView = R.styleable.StepperView;

    public static final int[] ColumnLayout = R.styleable.ColumnLayout;

    public static final int[] attrs = R.styleable.HomepageSectionView;

    public static final int[] bubbleSeekBar = R.styleable.BubbleSeekBar;

    /**
     * BubbleSeekBarExtra is a styleable of its own, so its indices are separate from those of
     * bubbleSeekBar above.
     */
    public static final int[] bubbleSeekBarExtra = R.styleable.BubbleSeekBarExtra;

    public static final int[] distanceBarAttrs = R.styleable.DistanceBar;

    public static final int[] horizontalListView = R.styleable.HorizontalListView;
}
