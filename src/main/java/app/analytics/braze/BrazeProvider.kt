package app.analytics.braze

import android.content.Context
import app.flags.BrazeFlagProvider
import com.braze.Braze
import yt.MenuSectionListener

/**
 * Every flag call forwards unchanged to the delegate, including null results.
 */
class BrazeProvider(context: Context) : MenuSectionListener {

    /**
     * One delegate per provider, built on the Braze instance for this context.
     */
    private val delegate: BrazeFlagProvider = BrazeFlagProvider(Braze.getInstance(context))

    override fun getProviderName(): String = "braze_provider"

    override fun refreshFlags(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) =
        delegate.refreshFlags(onSuccess, onFailure)

    override fun getBooleanFlag(key: String): Boolean? = delegate.getBooleanFlag(key)

    override fun getStringFlag(key: String): String? = delegate.getStringFlag(key)

    override fun getSamplingRate(): Double? = delegate.getSamplingRate()

    override fun getImmediateThreshold(): Int? = delegate.getImmediateThreshold()

}
