/*
 * Shows a profile web page in a fragment and sends logout through a presenter. initialize builds
 * the presenter with this activity as its view, so it must run before onStart calls
 * presenter.start. The presenter reports back through showProgress, hideProgress, onError and
 * onLogoutSuccess. A successful logout dispatches a tracking event, returns RESULT_OK with a
 * "logout" command extra to the caller, and closes through back navigation. The target URL arrives
 * as an intent extra, read when the fragment is created.
 */
package it.mivenia.android.profile.edit

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import auth.AuthNavigator
import app.ui.binding.ToolbarBinding
import editprofile.WebViewProfileFragment
import editprofile.WebViewProfilePresenter
import editprofile.WebViewProfilePresenterImpl
import editprofile.WebViewProfileView
import events.EventDispatcher
import it.mivenia.android.domain.getSiteList
import it.mivenia.android.utils.DialogUtils
import it.mivenia.android.utils.provideCachePath
import logging.AppLogger
import lu.lorbevan.android.R
import media.provideMediaSource
import theme.provideThemeColors
import tracking.ProfileEvent
import webview.BaseWebViewActivity
import webview.WebViewFragment

class WebViewProfileActivity : BaseWebViewActivity(), WebViewProfileView {

    lateinit var presenter: WebViewProfilePresenter
    /**
     * Null until the first showProgress; each call replaces it with a new dialog.
     */
    var progressDialog: ProgressDialog? = null


    override fun onLogoutSuccess() {
        EventDispatcher.instance.dispatch(ProfileEvent.LOGOUT)
        val returnIntent = Intent()
        returnIntent.putExtra("command", "logout")
        // Must come before onBackPressed finishes the activity, otherwise the caller would not
        // receive the result and command.
        setResult(Activity.RESULT_OK, returnIntent)
        onBackPressed()
    }

    override fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onLogout() {
        presenter.logout()
    }

    override fun showProgress() {
        // Not cancelable, so the user cannot close it by pressing back; only hideProgress removes
        // it, including the call from onPause.
        progressDialog =
            DialogUtils.createProgressDialog(this).apply {
                setCancelable(false)
                setMessage(resources.getString(R.string._caricamento___))
                show()
            }
    }

    override fun onError(e: Throwable?) {
        AppLogger.error("WebViewProfileActivity", e)
        DialogUtils.createAlertDialog(this@WebViewProfileActivity).apply {
            setTitle(getString(R.string._errore))
            setMessage(getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi))
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    override fun createFragment(): Fragment {
        // Null if the starting intent did not supply the extra; it is passed on unchecked.
        val url = intent.getStringExtra(EXTRA_URL)
        return WebViewProfileFragment().apply {
            arguments = WebViewFragment.createArguments(url)
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        presenter = WebViewProfilePresenterImpl(
            this,
            AuthNavigator.Default(this),
            contentResolver,
            provideMediaSource(this),
            provideCachePath(this),
            provideThemeColors(this),
            getSiteList()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_logout -> {
                presenter.logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the non-cancelable dialog from staying up over a paused screen.
        hideProgress()
    }

    override fun onStart() {
        super.onStart()
        // Paired with presenter.stop in onStop, so the presenter runs only while the activity is
        // visible.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun setupToolbar(savedInstanceState: Bundle?) {
        (binding as ToolbarBinding).toolbar.apply {
            setTitle(R.string._profilo)
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    companion object {

        private const val EXTRA_URL = "WebViewProfileActivity.Url"

        /**
         * Equals the code a caller gets when the activity finishes without setResult, which here
         * means without a logout.
         */
        @JvmField
        val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }
}
