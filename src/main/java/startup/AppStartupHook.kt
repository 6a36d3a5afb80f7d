package startup

import android.content.Context

import androidx.activity.t_2

import app.config2.RemoteSettings

import he.f_2

import onboarding.notification.api.OnBackPressedOwner

import yd.e_2

internal object AppStartupHook : OnBackPressedOwner {
    var initialized: Boolean = false

    /**
     * Sets initialized only when e_2.l has entries; with an empty map nothing runs.
     */
    override fun setUp(context: Context, remoteSettings: RemoteSettings) {
        // Values are copied while holding e_2.k, then checked outside the lock.
        val contexts = synchronized(e_2.k) {
            e_2.l.values.toList()
        }
        if (contexts.isNotEmpty()) {
            f_2.a().b()
            initialized = true
        }
    }

    /**
     * Every read returns a new t_2.
     */
    override val onBackPressedDispatcher: t_2
        get() = t_2()
}
