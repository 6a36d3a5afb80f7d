package app.filter.rows

/** The kind of row a filter definition is shown as. */
enum class FilterType {
    ACCORDION, ACCORDION_SINGLE_MULTI, BUBBLE_SELECTOR, CHECKBOX, CHECKBOXES, CHECKBOX_GROUP,
    COMPLEX, COMPOSED_LIST, DOUBLE_PICKER, DROPDOWN, DROPDOWN_CUSTOM, GESTIONE,
    GROUPED_SECTIONS, MULTI_SELECTION, PICKER, RADIO, RADIO_BUTTONS,
    RADIO_LIST, RADIO_SWITCH, RADIO_TEXT_GROUP, RANGE, ROOM_COUNT_CHILDREN,
    SINGLE_PICKER, SINGLE_SELECTION_CHECKBOXES, STEPPER, SWITCH, TABS, TAB_GROUP;

    /** The row type the screens read, e.g. "double_picker". */
    val typeName: String get() = name.lowercase()

    companion object {
        /** FiltersState's and the chips' name for [DOUBLE_PICKER]: a min/max range of two value keys. */
        @JvmField val MINMAX = DOUBLE_PICKER

        /** FiltersState's name for [CHECKBOX_GROUP]: options that each keep "1" under their own id. */
        @JvmField val COMPLEX_GROUP = CHECKBOX_GROUP

        /** The filter rows' name for [MULTI_SELECTION]: a comma list of ids under the first key. */
        @JvmField val MULTI_PICKER = MULTI_SELECTION

        /** FiltersState's name for [MULTI_SELECTION]: value0's comma list of ids, "0" for any. */
        @JvmField val ROOM_COUNT = MULTI_SELECTION
    }
}
