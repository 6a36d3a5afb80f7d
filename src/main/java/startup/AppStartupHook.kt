package startup

import android.content.Context

import androidx.activity.OnBackPressedDispatcher

import app.config2.RemoteSettings

import he.f_2

import onboarding.notification.api.OnBackPressedOwner

import com.google.firebase.FirebaseApp

internal object AppStartupHook : OnBackPressedOwner {
    var initialized: Boolean = false

    /**
     * Sets initialized only when a Firebase app is set up; with an empty map nothing runs.
     */
    override fun setUp(context: Context, remoteSettings: RemoteSettings) {
        // The Firebase apps set up so far.
        val contexts = FirebaseApp.getApps(context)
        if (contexts.isNotEmpty()) {
            f_2.a().b()
            initialized = true
        }
    }

    /**
     * Every read returns a new OnBackPressedDispatcher.
     */
    override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = OnBackPressedDispatcher()
}
