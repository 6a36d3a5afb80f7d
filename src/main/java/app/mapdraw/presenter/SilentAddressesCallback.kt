package app.mapdraw.presenter

import it.mivenia.android.mapdraw.domain.model.Address

/**
 * Unlike AddressListCallback, this reports success false and keeps the list collapsed, for nearby
 * lookups.
 */
class SilentAddressesCallback(
	private val presenter: MapDrawPresenter2
) : (List<Address>) -> Unit {
	override fun invoke(message: List<Address>) {
		presenter.view.showAddresses(addresses = message, success = false, shouldExpand = false)
	}
}
