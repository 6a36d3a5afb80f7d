/*
 * Answers EnvironmentKey queries: it reads the environment name from the given settings viewed as
 * an EnvironmentProvider, and asks CountryHelper for the market code on every call.
 */
package app.deeplink

import app.config2.EnvironmentKey
import app.config4.EnvironmentProvider
import app.config4.EnvironmentSettings
import app.core2.CountryHelper

class AuthTokenSource(source: EnvironmentSettings) : EnvironmentKey {
    private val source: EnvironmentProvider = source

    override fun getEnvironmentName(): String = source.environment

    override fun getMarketCode(): String = CountryHelper.getCountry()
}
