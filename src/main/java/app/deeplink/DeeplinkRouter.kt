/*
 * Routes deeplink URIs to app screens, using the DeeplinkActivity as the launching context. Tab
 * and home screens start through context.startActivity, with a tab id or with home-intent extras.
 * Login, sell-property and locality screens go through application.startActivityWithBackStack
 * instead. Each Boolean handler returns true only when it has started an activity. Routes that
 * depend on login ask the user manager built at construction.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.analytics2.EntryPoint
import app.session.api.UserProviders
import com.google.gson.internal.c_2
import it.mivenia.android.MainActivity
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import lu.lorbevan.android.LorbevanApplication
import lu.lorbevan.android.LorbevanApplication.Companion.startActivityWithBackStack
import lu.lorbevan.android.R
import routing.DeeplinkHandler

class DeeplinkRouter(
    private val application: LorbevanApplication,
    deeplinkActivity: DeeplinkActivity
) : DeeplinkHandler {

    private val context: Context = deeplinkActivity
    /**
     * Built once for each router, and every login check below asks this same instance when it
     * runs.
     */
    private val authChecker = UserProviders.createUserManager(application)

    override fun openMenu(uri: Uri) {
        // The uri is not read here; only the tab id picks the screen.
        context.startActivity(
            MainActivity.IntentFactory.createMenuItemIntent(
                context,
                R.id.tab_menu
            )
        )
    }

    override fun openSearchFromPush(uri: Uri): Boolean {
        // Both parameters must be present and non-empty. For example, ?id=42 with no timestamp
        // returns false and starts nothing.
        val id = uri.getQueryParameter("id")
        val timestamp = uri.getQueryParameter("timestamp")
        if (!id.isNullOrEmpty() && !timestamp.isNullOrEmpty()) {
            context.startActivity(
                MainActivity.IntentFactory.createHomeIntent(context)
                    .putExtra("arg_start_search_from_push", true)
                    .putExtra("search_id", id)
                    .putExtra("search_timestamp", timestamp)
            )
            return true
        }
        return false
    }

    override fun openLogin(uri: Uri): Boolean {
        // A logged-in user gets false and nothing is launched. Otherwise login starts with 1 as
        // the second argument, unlike the 0 used by openLoginIfNeeded and openSellProperty.
        return if (authChecker.isLoggedIn()) {
            false
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            LoginActivity.Launcher.putLoginExtras(intent, 1, null, EntryPoint.Deeplink, null)
            application.startActivityWithBackStack(context, intent)
            true
        }
    }

    override fun openSearch(uri: Uri) {
        context.startActivity(
            MainActivity.IntentFactory.createMenuItemIntent(
                context,
                R.id.tab_search
            )
        )
    }

    override fun openSavedAds(uri: Uri) {
        // The cast makes putExtra store the entry point as a Parcelable extra under entry_point,
        // which is the same key openSavedSearches uses.
        val ep: EntryPoint = EntryPoint.Deeplink
        context.startActivity(
            MainActivity.IntentFactory.createHomeIntent(context)
                .putExtra("saved_ads_args", true)
                .putExtra("entry_point", (ep as Parcelable))
        )
    }

    override fun openLoginIfNeeded(uri: Uri): Boolean {
        // Same login gate as openLogin, but a logged-out user is sent to login with 0 as the
        // second argument.
        if (authChecker.isLoggedIn()) {
            return false
        }
        val intent = Intent(context, LoginActivity::class.java)
        LoginActivity.Launcher.putLoginExtras(intent, 0, null, EntryPoint.Deeplink, null)
        application.startActivityWithBackStack(context, intent)
        return true
    }

    override fun openSavedSearches(uri: Uri) {
        val ep: EntryPoint = EntryPoint.Deeplink
        context.startActivity(
            MainActivity.IntentFactory.createHomeIntent(context)
                .putExtra("saved_searches_args", true)
                .putExtra("entry_point", (ep as Parcelable))
        )
    }

    override fun openSellProperty(uri: Uri): Boolean {
        // With the feature off, this returns false and launches nothing. With it on, it always
        // returns true and opens the sell web view with c_2.z() as the URL, or the login screen
        // for a logged-out user.
        if (AppProvider.getInstance().isSellPropertyEnabled) {
            if (authChecker.isLoggedIn()) {
                val url = c_2.z()
                application.startActivityWithBackStack(
                    context,
                    WebViewSellPropertyActivity.IntentFactory.createIntent(context, url)
                )
            } else {
                val intent = Intent(context, LoginActivity::class.java)
                LoginActivity.Launcher.putLoginExtras(intent, 0, null, EntryPoint.Deeplink, null)
                application.startActivityWithBackStack(context, intent)
            }
            return true
        }
        return false
    }

    override fun openLocalitySelection(uri: Uri) {
        // The uri is not read here, and null is passed to createIntent.
        application.startActivityWithBackStack(
            context,
            SelectLocalityActivity.IntentFactory.createIntent(context, null)
        )
    }
}
