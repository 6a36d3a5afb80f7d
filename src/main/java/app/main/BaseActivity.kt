/*
 * Gives activities a shared startup: onCreate may apply a stored debug theme, calls super, then
 * initLayout, which sets the content view when layoutResId is not NO_LAYOUT and then calls
 * initListeners before initViews. The base context is always wrapped by HttpClient with its
 * default locale. Subclasses supply the layout id and the two init hooks, and the companion and
 * BaseActivityIntents build plain and clear-top intents.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core2.HttpClient
import app.media.UiUtils

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val NO_LAYOUT = 0

        fun createIntent(context: Context, cls: Class<*>?): Intent = Intent(context, cls)
    }

    // region abstract methods
    /**
     * The layout id for your activity's layout.
     */
    abstract val layoutResId: Int

    /**
     * Set up your listeners (e.g. onClickListeners) here
     */
    abstract fun initListeners(savedInstanceState: Bundle?)

    /**
     * Call your views here (data binding included)
     */
    abstract fun initViews(savedInstanceState: Bundle?)
    //endregion

    object BaseActivityIntents {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of cls to the front, finishing the
        // activities above it and handing it the intent instead of creating a new one.
        fun newClearTopIntent(context: Context, cls: Class<*>?): Intent {
            return Intent(context, cls)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    /**
     * Set layout and initialize views and listeners
     */
    open fun initLayout(savedInstanceState: Bundle?) {
        // NO_LAYOUT (0) skips setContentView, so the subclass must set its content itself.
        if (layoutResId != NO_LAYOUT) {
            setContentView(layoutResId)
        }
        initListeners(savedInstanceState)
        initViews(savedInstanceState)
    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            // The override keeps only its own uiMode. Every other field is overwritten with the
            // base context's current configuration before it reaches super, and a null override
            // passes through unchanged.
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    final override fun attachBaseContext(base: Context) {
        val userAgent = HttpClient.getUserAgent()
        // This is final, so no subclass can skip wrapping the base context with the default
        // locale.
        super.attachBaseContext(HttpClient.wrapContext(base, HttpClient.getDefaultLocale()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied only when UiUtils.isDebuggable is true and a non-zero id is stored
        // under debug_theme_res_id, where 0 means none is stored. It is set before super.onCreate
        // and initLayout, so views inflate with it.
        if (UiUtils.isDebuggable(this)) {
            val prefs: SharedPreferences = getSharedPreferences("theme_prefs", MODE_PRIVATE)
            val themeResId = prefs.getInt("debug_theme_res_id", 0)
            if (themeResId != 0) {
                setTheme(themeResId)
            }
        }
        super.onCreate(savedInstanceState)
        initLayout(savedInstanceState)
    }

}
