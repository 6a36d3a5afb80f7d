/*
 * Function object that shows address strings as suggestions in the presenter's view with both
 * flags true; selectAddress receives it.
 */
package app.mapdraw.presenter

class AddressListCallback(
	private val presenter: MapDrawPresenter2
) : (List<String>) -> Unit {
	override fun invoke(message: List<String>) {
		presenter.view.showAddressSuggestions(message, true, true)
	}
}
