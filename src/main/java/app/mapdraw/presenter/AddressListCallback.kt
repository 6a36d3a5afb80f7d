package app.mapdraw.presenter

import it.mivenia.android.mapdraw.domain.model.Address

/**
 * Shows addresses as a successful result with the list expanded; passed to selectAddress after a
 * suggestion is picked.
 */
class AddressListCallback(
	private val presenter: MapDrawPresenter2
) : (List<Address>) -> Unit {
	override fun invoke(message: List<Address>) {
		presenter.view.showAddresses(addresses = message, success = true, shouldExpand = true)
	}
}
