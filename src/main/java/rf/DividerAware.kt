package rf

/** A child of FiltersLinearLayout that can decline the divider drawn before the next child. */
interface DividerAware {
    fun shouldShowDivider(): Boolean
}
