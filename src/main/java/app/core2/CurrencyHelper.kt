/*
 * Resolves the current currency from the signed-in user's stored code, falling back to euro, and
 * writes changes back through the user session. DefaultCurrencyProvider delegates to this object,
 * so every provider instance shares its session and currency list.
 */
package app.core2

import app.session.api.UserManager
import app.util.isNotNullOrEmpty
import logging.Log2

/**
 * Get the current currency
 *
 */
internal object CurrencyHelper {

    /**
     * The user session where we store the current currency
     *
     */
    internal var userSession: UserManager? = null

    val defaultCurrency = Currency2("EUR", "€")

    val currencies = arrayListOf<Currency2>()

    fun getCurrencyCode(): String {
        // Falls back to the default code when there is no session or current user, or when the
        // user's currency is null or empty.
        return userSession?.run {
            currentUser?.currency?.takeIf { it.isNotNullOrEmpty() } ?: defaultCurrency.code
        } ?: defaultCurrency.code
    }

    fun getCurrency(): Currency2 {
        val code = getCurrencyCode()
        return currencies.firstOrNull { it.code == code } ?: defaultCurrency
    }

    fun setCurrencyCode(code: String) {
        Log2.debug("CurrencyHelper", "Updating currency: %s", code)
        userSession?.setCurrency(code)
    }

    class DefaultCurrencyProvider() : CurrencyProvider {

        override fun getCurrencies(): ArrayList<Currency2> = currencies

        override fun getCurrency(): Currency2 {
            // Returns the current currency
            return CurrencyHelper.getCurrency()
        }

        override fun setCurrencyCode(code: String) {
            // Update currency
            CurrencyHelper.setCurrencyCode(code)
        }
    }
}
