package app.core2

/**
 * Get the current currency
 *
 */
interface CurrencyProvider {

    fun getCurrency(): Currency2

    fun setCurrencyCode(code: String)

    fun getCurrencies(): ArrayList<Currency2>
}
