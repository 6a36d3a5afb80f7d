/*
 * No-argument callback that asks the provider's countrySwitcher to switch country.
 */
package profile

import it.mivenia.android.domain.AppProvider

class SwitchCountryActionReference(private val receiver: AppProvider) : () -> Unit {
    override fun invoke() {
        receiver.countrySwitcher().switchCountry()
    }
}
