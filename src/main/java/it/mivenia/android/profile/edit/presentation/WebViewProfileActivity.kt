/*
 * Shows the profile web page in a fragment and lets the user log out from the options menu. A
 * WebViewProfileViewModel, built from user, session and sync collaborators, holds the loading,
 * error and web-view state. onCreate collects that state and turns it into a blocking progress
 * dialog, an error dialog, or, on Ready, an OK result with command set to logout followed by
 * closing the screen. The logout item raises loading and starts LogoutProcessCoroutine, and
 * onPause lowers loading again. The page URL is read from the launching intent.
 */
package it.mivenia.android.profile.edit.presentation

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.core2.DialogUtils
import environment.EnvironmentHelperFactory
import app.session.api.UserProviders
import it.mivenia.android.core.databinding.WebViewBinding as ActivityWebViewProfileBinding
import app.util.viewModelFactory
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import sync.SyncFactory
import ty.WebViewContainerFragment
import ty.WebViewFragment
import webview.LogoutProcessCoroutine
import webview.WebViewProfileFragment
import webview.WebViewProfileViewModel
import webview.WebViewUiState

class WebViewProfileActivity : WebViewContainerFragment() {

    private var progressDialog: ProgressDialog? = null

    /**
     * The factory block runs only when no view model already exists for this owner, so these
     * collaborators are built once per view model rather than on every recreation.
     */
    private val viewModel: WebViewProfileViewModel by viewModels { viewModelFactory(this) { extra ->
        val contentResolver = contentResolver

        val userManager = UserProviders.createUserManager(this)
        val appSettings = AppProvider.appSettings()
        val sessionManager = UserProviders.createSessionManager(this)
        val syncManager = SyncFactory.createSyncDependencies(this)
        val appEnv = EnvironmentHelperFactory.createGoogleSignInHandler(this)
        val userStateListeners = AppProvider.getUserStateListeners()
        // The user lifecycle gathers every collaborator built above and is passed to the view
        // model together with the same userManager instance.
        val userLifecycle = UserProviders.createUserLifecycle(contentResolver, appSettings, appEnv, userManager, UserProviders.createUserRepository(this), sessionManager, syncManager, userStateListeners)

        WebViewProfileViewModel(userLifecycle, userManager)
    } }

    override fun initListeners(savedInstanceState: Bundle?) {
        // binding is cast to the shared web view binding so its toolbar can serve as the action
        // bar; the navigation icon acts like the back button.
        with(binding as ActivityWebViewProfileBinding) {
            toolbar.setTitle(R.string._profilo)
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs while the screen is at least CREATED and is cancelled when it is
            // destroyed, so state changes are still handled after onStop.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.state.collect {
                        // Once logged out, close the screen and report the logout to the caller
                        if (it.webViewUiState is WebViewUiState.Ready) {
                            val intent = Intent()
                            intent.putExtra("command", "logout")
                            setResult(Activity.RESULT_OK, intent)
                            onBackPressed()
                        }
                        if (it.isLoading) {
                            // The null check means repeated loading emissions show a single
                            // dialog; it cannot be cancelled, so the user waits until loading
                            // turns false.
                            if (progressDialog == null) {
                                progressDialog = ProgressDialog(this@WebViewProfileActivity).apply {
                                    setCancelable(false)
                                    setMessage(getString(R.string._caricamento___))
                                    show()
                                }
                            }
                        } else {
                            if (progressDialog != null && progressDialog?.isShowing == true) {
                                progressDialog?.dismiss()
                            }
                            // The reference is cleared even if the dialog was already hidden, so
                            // the next loading phase creates a fresh one.
                            progressDialog = null
                        }
                        if (it.isError) {
                            DialogUtils.createDialogBuilder(this@WebViewProfileActivity).apply {
                                    setTitle(getString(R.string._errore))
                                    setMessage(getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi))
                                    setCancelable(false)
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }.showDialog()
                            // Setting error back to false after showing the dialog means each
                            // error is reported once, as long as state follows this flag.
                            viewModel.error.value = false
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_logout) {
            // Loading is set before the coroutine starts, so the progress dialog can appear at
            // once; viewModelScope keeps the logout running even if the screen is recreated.
            viewModel.loading.value = true
            viewModel.viewModelScope.launch { LogoutProcessCoroutine(viewModel)() }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Lowering loading lets the collector, which is still active after pause, dismiss the
        // progress dialog.
        viewModel.loading.value = false
    }

    override fun createFragment(): Fragment {
        // When the extra is missing, url is null and is passed to the fragment arguments
        // unchanged.
        val url = intent.getStringExtra(WebViewProfileActivity.WEB_VIEW_URL)
        return WebViewProfileFragment().apply {
            arguments = WebViewFragment.newInstance(url)
        }
    }

    companion object {
        private const val WEB_VIEW_URL = "WebViewProfileActivity.Url"
    }
}
