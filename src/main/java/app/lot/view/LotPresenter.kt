package app.lot.view

/**
 * Takes the view and the resources separately; LotRowView passes itself as both.
 */
class LotPresenter internal constructor(
    private val view: LotView,
    private val resources: LotResources
) {
}
