package app.coworking

/**
 * The presenter a row layout holds for its row view.
 */
interface RowPresenter
