/*
 * Function object that passes address strings to the view's suggestion list with both flags false;
 * nearby-address lookups on search focus loss and view start use it.
 */
package app.mapdraw.presenter

class SilentAddressesCallback(
	private val presenter: MapDrawPresenter2
) : (List<String>) -> Unit {
	override fun invoke(message: List<String>) {
		presenter.view.showAddressSuggestions(message, false, false)
	}
}
