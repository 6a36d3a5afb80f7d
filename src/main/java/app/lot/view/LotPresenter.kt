/*
 * Holds a lot view and its string resources, with no methods of its own.
 */
package app.lot.view

class LotPresenter internal constructor(
    val view: LotView,
    val resources: LotResources
) {
}
