/*
 * Hosts the profile web page and bridges its script calls back to native code. startLoading
 * exposes a ProfileNativeCommands object whose four annotated methods each log and forward to a
 * callback defined here. Each callback first records a command string as the host activity's OK
 * result, then may update the stored user or start a logout. Email and password changes are saved
 * through the activity-scoped view model's user session, and the logout outcome is written into
 * its loading, error and uiState flows.
 */
package webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.config2.AppConfigHolder
import org.apache.commons.codec.binary.Base64
import app.core2.AesCipher
import analytics2.UserLogoutEvent
import hashing.md5
import it.mivenia.android.domain.AppProvider
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.Log2
import il.AnalyticsEvents
import skeleton.PageTypeResolver
import tracking.screen.ScreenTrackingObserver
import tracking.screen.ScreenTrackingObserverFactory
import app.util.isNotNullOrEmpty
import ty.WebViewFragment

/**
 * Shows the profile pages in a web view and reports the commands sent by the
 * page to the calling activity as its result.
 */
class WebViewProfileFragment : WebViewFragment() {

    /**
     * Scoped to the host activity, so the logout coroutine launched in its viewModelScope can
     * outlive this fragment and its view.
     */
    private val viewModel: WebViewProfileViewModel by activityViewModels()
    /**
     * The factory instance is passed as the lazy initializer, so the observer for the profile
     * screen event is built on first access.
     */
    private val lifecycleObserver: ScreenTrackingObserver by lazy(
        ScreenTrackingObserverFactory(AnalyticsEvents.ProfileScreen),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached to the view lifecycle rather than the fragment's own, so screen tracking
        // follows each creation and teardown of the view.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun shouldShowToolbar() = false

    override fun shouldShowMenu() = false

    override fun refreshOnResume() {
    }

    override fun initializeViews() {
    }

    /**
     * Registers the JavaScript interface used by the profile page.
     */
    override fun startLoading() {
        // Page script reaches these callbacks as window.NativeAppCommands, and only methods marked
        // @JavascriptInterface are visible to it.
        binding.webView.addJavascriptInterface(
            ProfileNativeCommands(
                onSaved = {
                    finishWithCommand("refresh")
                },
                onChangeEmail = { email ->
                    if (email.isNotEmpty()) {
                        // The result is set before the user is updated, and an empty email neither
                        // sets a result nor changes the stored user.
                        finishWithCommand("changeEmail")
                        // Updates the stored user with the new email.
                        val userSession = viewModel.userSession
                        // With no current user there is nothing to update, so nothing is saved.
                        userSession.currentUser?.let { u ->
                            u.email = email
                            userSession.saveUsers(u)
                        }
                    }
                },
                onChangePassword = { password ->
                    finishWithCommand("changePassword")
                    // Stores the new password of the current user as an encrypted passtoken.
                    val userSession = viewModel.userSession
                    userSession.currentUser?.let { u ->
                        val username = if (u.is_anonymous == true) "" else (u.username ?: "")
                        // For an anonymous user, or one without a username, the hashed input is
                        // just an underscore followed by the API secret.
                        val token = (username + "_" + AppConfigHolder.config.apiSecret).md5()
                        val encrypted = try {
                            Base64().encode(AesCipher().encrypt(token, password))
                        } catch (e: Exception) {
                            Log2.logThrowable("Utils", e)
                            ByteArray(0)
                        }
                        val passtokenEnc: String? = try {
                            String(encrypted, Charsets.UTF_8)
                        } catch (e: UnsupportedEncodingException) {
                            Log2.warn("Utils", e.message)
                            null
                        }
                        // Saves only a non-empty token. A failed encryption yields ByteArray(0),
                        // which decodes to an empty string and is skipped, so the stored passtoken
                        // stays as it was.
                        if (passtokenEnc.isNotNullOrEmpty()) {
                            u.passtoken = passtokenEnc
                            userSession.saveUsers(u)
                        }
                    }
                },
                onDeleteAccount = {
                    finishWithCommand("logout")
                    viewModel.loading.value = true
                    viewModel.viewModelScope.launch {
                        // Turns the logout outcome into a nullable failure. Cancellation is
                        // rethrown, so a cancelled scope is not reported as an error and loading
                        // is left set to true.
                        val failure = try {
                            viewModel.logoutUseCase.logout()
                            null
                        } catch (ex: CancellationException) {
                            throw ex
                        } catch (ex: Throwable) {
                            ex
                        }
                        // On success the logout is tracked and the UI state moves to Ready. On
                        // failure the exception is only logged and the error flag raised, leaving
                        // uiState unchanged.
                        if (failure == null) {
                            viewModel.tracker.track(UserLogoutEvent.USER_LOGOUT)
                            viewModel.uiState.value = WebViewUiState.Ready
                        } else {
                            Log2.logThrowable("WebViewProfileViewModel", failure)
                            viewModel.error.value = true
                        }
                        // Cleared after either outcome, ending the loading state that was set to
                        // true before the launch.
                        viewModel.loading.value = false
                    }
                },
            ),
            "NativeAppCommands"
        )
    }

    /**
     * Picks the skeleton layout from the page type of the URL argument.
     */
    override fun getSkeletonLayoutRes(): Int {
        AppProvider.instance()
        val urlArgument = this.urlArgument
        return PageTypeResolver.getSkeletonLayout(urlArgument)
    }

    /**
     * Only records the OK result with the command extra on the attached activity. It does nothing
     * when the fragment is detached and does not close the activity.
     */
    private fun finishWithCommand(command: String) {
        activity?.run {
            val intent = Intent()
            intent.putExtra("command", command)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Commands that the profile page calls through the JavaScript interface.
     */
    private class ProfileNativeCommands(
        private val onSaved: () -> Unit,
        private val onChangeEmail: (email: String) -> Unit,
        private val onChangePassword: (password: String) -> Unit,
        private val onDeleteAccount: () -> Unit,
    ) {

        /**
         * The WebView calls these methods on a background thread rather than the main thread. Each
         * one just logs and forwards to the callback it was given at construction.
         */
        @JavascriptInterface
        fun saved() {
            Log2.debug("WebViewProfileFragment", "Called saved on ProfileNativeAppCommands")
            onSaved.invoke()
        }

        /**
         * @param email The new email
         */
        @JavascriptInterface
        fun changeEmail(email: String) {
            Log2.debug("WebViewProfileFragment", "Called changeEmail on ProfileNativeAppCommands")
            onChangeEmail.invoke(email)
        }

        /**
         * @param password The new password
         */
        @JavascriptInterface
        fun changePassword(password: String) {
            Log2.debug("WebViewProfileFragment", "Called changePassword on ProfileNativeAppCommands")
            onChangePassword.invoke(password)
        }

        @JavascriptInterface
        fun deleteAccount() {
            Log2.debug("WebViewProfileFragment", "Called deleteAccount on ProfileNativeAppCommands")
            onDeleteAccount.invoke()
        }
    }
}
