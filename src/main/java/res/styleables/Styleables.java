/*
 * Collects int arrays of resource attribute identifiers in one place. Three fields alias styleable
 * arrays generated for AndroidX AppCompat, Material Components and another module. The rest are
 * literal arrays, several of them empty. Each field is a public static final array, and Java
 * cannot freeze array contents, so all users share these instances and must not write into them.
 */
package res.styleables;

public final class Styleables {

    /**
     * Assigns the library's own array reference, so this field and R.styleable.TextAppearance are
     * the same object.
     */
    public static final int[] TEXT_APPEARANCE = androidx.appcompat.R.styleable.TextAppearance;

    public static final int[] MATERIAL_TEXT_APPEARANCE = com.google.android.material.R.styleable.MaterialTextAppearance;

    /**
     * Aliased from another module's generated R class, so its contents follow that module's build.
     */
    public static final int[] IMAGE_GALLERY_VIEW = lu.lorbevan.android.R.styleable.ImageGalleryView;

    //////////////////////////////////////////////////////////////////////////////////////////////

    public static final int[] EMPTY_ATTRS =
            { };

    /**
     * The trailing number on each declaration equals its element count; update it when adding or
     * removing a value.
     */
    public static final int[] ATTRS_GRAVITY =                           // 1
            { 16842931 };


    public static final int[] ATTRS_ENABLED =                           // 1
            { 16843071 };


    /**
     * Values in each non-empty literal array appear in ascending order; place any new value in its
     * sorted position to keep that pattern.
     */
    public static final int[] ATTRS_THEME_SET =                         // 6
            { 2130968668,
                    2130968676,
                    2130968857,
                    2130969270,
                    2130969951,
                    2130970124 };

    /**
     * Each empty array is a separate zero-length instance, so comparing two of them with == gives
     * false even though both hold nothing.
     */
    public static final int[] ATTRS_EMPTY_E =
            { };


    public static final int[] ATTRS_PADDING_SET =                       // 4
            { 16843033,
                    2130969908,
                    2130970104,
                    2130970105 };


    public static final int[] ATTRS_SIZE_SET =                          // 4
            { 16843074,
                    2130970098,
                    2130970099,
                    2130970100 };

    public static final int[] ATTRS_LAYOUT_MARGIN =                     // 7
            { 16842804,
                    16843117,
                    16843118,
                    16843119,
                    16843120,
                    16843666,
                    16843667 };

    public static final int[] ATTRS_EMPTY_I =
            { };


    public static final int[] ATTRS_EMPTY_J =
            { };


    public static final int[] ATTRS_CHECKABLE =                        // 1
            { 2130968633 };


    public static final int[] ATTRS_STATE_LIST =                        // 4
            { 16843016,
                    2130968796,
                    2130968797,
                    2130968798 };


    public static final int[] ATTRS_SHAPE =                             // 4
            { 16843015,
                    2130968750,
                    2130968764,
                    2130968765 };


    public static final int[] ATTRS_EMPTY_N =
            { };


    public static final int[] ATTRS_INSET =                             // 2
            { 16843436,
                    16843437 };


    public static final int[] ATTRS_TEXT_APPEARANCE =                   // 6
            { 16842766,
                    16842960,
                    16843156,
                    16843230,
                    16843231,
                    16843232 };

    public static final int[] ATTRS_EMPTY_Q =
            { };


    public static final int[] ATTRS_EMPTY_R =
            { };


    /**
     * Its first value also appears in ATTRS_VIEW, so a change to that value has to be made in both
     * arrays.
     */
    public static final int[] ATTRS_SWITCH =                            // 3
            { 16843126,
                    16843465,
                    2130969704 };


    public static final int[] ATTRS_TINT =                              // 2
            { 2130969706,
                    2130969712 };


    public static final int[] ATTRS_EMPTY_U =
            { };


    public static final int[] ATTRS_VIEW =                              // 5
            { 16842930,
                    16843126,
                    16843131,
                    16843362,
                    2130969748 };


    public static final int[] ATTRS_EMPTY_W =
            { };


    public static final int[] ATTRS_EMPTY_X =
            { };


    public static final int[] ATTRS_EMPTY_Y =
            { };


    public static final int[] ATTRS_TOOLBAR =                           // 6
            { 16842752,
                    16842970,
                    2130969708,
                    2130969711,
                    2130969929,
                    2130970082 };

    public static final int[] ATTRS_DIVIDER =   // 3
            { 16842964,
                    2130968679,
                    2130968680 };


    /**
     * Its first value is shared with ATTRS_TEXT_APPEARANCE, but it sits at index 0 here and at
     * index 1 there, so an index valid in one array does not point to the same value in the other.
     */
    public static final int[] ATTRS_CHIP =                            // 3
            { 16842960,
                    16842994,
                    16842995 };

}
