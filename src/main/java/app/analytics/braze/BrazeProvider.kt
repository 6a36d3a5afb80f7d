/*
 * Serves Braze feature flags to the menu section listener contract under the name braze_provider.
 * Every call is forwarded unchanged to a BrazeFlagProvider built on the Braze instance for the
 * given context.
 */
package app.analytics.braze

import android.content.Context
import app.flags.BrazeFlagProvider
import com.braze.Braze
import yt.MenuSectionListener

class BrazeProvider(context: Context) : MenuSectionListener {

    /**
     * Built once per provider, when it is constructed.
     */
    private val delegate: BrazeFlagProvider = BrazeFlagProvider(Braze.getInstance(context))

    override val name = "braze_provider"

    fun refreshFlags(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) =
        delegate.refreshFlags(onSuccess, onFailure)

    override fun getBooleanValue(key: String): Boolean? = delegate.getBooleanValue(key)

    override fun getStringValue(key: String): String? = delegate.getStringValue(key)

    override fun getDoubleValue(): Double? = delegate.getDoubleValue()

    override fun getIntValue(): Int? = delegate.getIntValue()

}
