package app.filter.rows

/** The section of the filters screen a filter belongs to, which decides how it is synced. */
enum class FilterSection {
    STANDARD, MORE_OPTIONS, LOCALITY, FILTERS_SHORTCUTS, TECH_FEATURES, MARKETING, SINGLE_PICKER,
    RANGE_INPUT, CHECKBOX_LIST, MULTI_SELECT, CHIP_GROUP, TOGGLE, BINARY, GROUP, CATEGORIES
}

/**
 * The section a row type is synced and shown as: single choices sync as a radio group, pickers
 * and ranges by their value keys, multi choices as checkboxes, nested rows as a group, and the
 * category tree through its group key. Rows with no type write nothing.
 */
fun FilterType?.toSection(): FilterSection = when (this) {
    FilterType.RADIO, FilterType.RADIO_BUTTONS, FilterType.RADIO_LIST, FilterType.RADIO_TEXT_GROUP,
    FilterType.DROPDOWN, FilterType.DROPDOWN_CUSTOM, FilterType.BUBBLE_SELECTOR, FilterType.TABS,
    FilterType.ROOM_COUNT_CHILDREN -> FilterSection.STANDARD
    FilterType.SINGLE_PICKER, FilterType.PICKER, FilterType.STEPPER -> FilterSection.SINGLE_PICKER
    FilterType.MINMAX, FilterType.RANGE, FilterType.DOUBLE_PICKER -> FilterSection.RANGE_INPUT
    FilterType.CHECKBOXES, FilterType.CHECKBOX_GROUP, FilterType.SINGLE_SELECTION_CHECKBOXES -> FilterSection.CHECKBOX_LIST
    FilterType.MULTI_SELECTION -> FilterSection.MULTI_SELECT
    FilterType.CHECKBOX, FilterType.SWITCH, FilterType.RADIO_SWITCH -> FilterSection.TOGGLE
    FilterType.ACCORDION, FilterType.GROUPED_SECTIONS, FilterType.COMPLEX, FilterType.COMPLEX_GROUP,
    FilterType.COMPOSED_LIST, FilterType.TAB_GROUP -> FilterSection.GROUP
    FilterType.ACCORDION_SINGLE_MULTI -> FilterSection.CATEGORIES
    FilterType.GESTIONE, null -> FilterSection.BINARY
}
