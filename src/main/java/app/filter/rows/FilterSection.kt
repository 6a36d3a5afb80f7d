package app.filter.rows

/** The section of the filters screen a filter belongs to, which decides how it is synced. */
enum class FilterSection {
    STANDARD, MORE_OPTIONS, LOCALITY, FILTERS_SHORTCUTS, TECH_FEATURES, MARKETING, SINGLE_PICKER,
    RANGE_INPUT, CHECKBOX_LIST, MULTI_SELECT, CHIP_GROUP, TOGGLE, BINARY, GROUP, CATEGORIES,
    LOCATION, PRICE, AGENCY
}
