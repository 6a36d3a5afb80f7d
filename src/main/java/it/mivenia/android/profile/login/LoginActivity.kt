/*
 * Hosts the login and registration screens in one fragment container, choosing the first fragment
 * from the intent's login type and swapping fragments when the view model calls back through the
 * navigator methods. Callers build the intent with Launcher, which writes the extras that
 * initViews, createFragment and entryPoint read back. initViews must run before any navigator
 * callback, because it sets loginType, loginFrom, the requested fragment and syncManager. On
 * success the activity sets RESULT_OK with loginFrom, then finishes or dispatches back depending
 * on whether loginType is 2.
 */
package it.mivenia.android.profile.login

import app.analytics2.EntryPoint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import base.BaseActivity
import com.google.gson.internal.c_2
import config.ConfigProvider
import emaillogin.EmailLoginFragment
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import logging.Log2
import profile.login.LoginGate
import profile.login.LoginNavigator
import profile.login.LoginState
import profile.login.LoginViewModel
import lu.lorbevan.android.R
import app.main.BaseActivity.BaseActivityIntents as ActivityIntents
import app.network.session.AndroidNetworkChecker
import registration.RegistrationFragment
import auth.social.SocialUser
import sync.SyncFactory
import location.LocationProvider as SyncManager
import app.navigation.NavModule
import profile.login2.UserSocialLoginUseCase
import app.session.api.UserProviders
import app.util.viewModelFactory

class LoginActivity : BaseActivity(), LoginNavigator {

    /**
     * Read from the "loginType" extra in initViews. Values 0 to 5 pick a fragment in
     * createFragment, and 2 makes the result paths dispatch back instead of finishing.
     */
    var loginType: Int = 0

    /**
     * Copied from the "loginFrom" extra and echoed in the result intent of showProfile and
     * finishWithResult.
     */
    var loginFrom: Int = 0

    /**
     * Assigned in initViews. finishWithResult uses it, so that method must not run before
     * initViews.
     */
    lateinit var syncManager: SyncManager

    /** Fragment handed to the base activity; set in [initViews]. */
    private lateinit var requestedFragment: Fragment

    /**
     * The [LoginViewModel] of this screen, built with the activity's saved state.
     */
    private val viewModel: LoginViewModel by viewModels {

        // Stores the intent's entry point, possibly null, under ENTRY_POINT_KEY in the handle
        // before it is passed to the view model.
        viewModelFactory(this) { savedStateHandle ->

            savedStateHandle["ENTRY_POINT_KEY"] = entryPoint

            // Provide the instance of [LoginViewModel].
            LoginViewModel(
                socialLoginUseCase = UserSocialLoginUseCase(
                    UserProviders.createUserRepository(this),
                    UserProviders.createSessionManager(this),
                    ConfigProvider()
                ),
                preferences = NavModule.createTrackingHelper(this),
                navigator = this,
                androidNetworkChecker = AndroidNetworkChecker(this),
                settings = AppProvider.get(),
                savedStateHandle = savedStateHandle
            )
        }
    }

    fun replaceFragment(fragment: Fragment) {
        // Clears the whole back stack first. The replace below is not added to it, so the new
        // fragment never returns to an earlier step on back.
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // The "SlidingActivity" tag lets initViews find this fragment again after recreation.
            replace(R.id.fragment_container, fragment, "SlidingActivity")
            commit()
        }
    }

    override fun onBackClicked() {
        // Type 1 is registration without a social user.
        replaceFragment(createFragment(1))
    }

    override fun onForgotPasswordClicked() {
        startActivity(WebViewSlidingActivity.createIntentWithDefaultUrl(this))
    }

    override fun onSignUpClicked() {
        startActivity(WebViewSlidingActivity.createIntentWithAltUrl(this))
    }

    override fun showProfile() {
        Intent().apply {
            putExtra("loginFrom", loginFrom)
        }.let { intent ->
            setResult(Activity.RESULT_OK, intent)
        }
        // For type 2 the back press is dispatched; for any other type c_2.S is called with this
        // activity.
        if (loginType != 2)
            c_2.S(this)
        else
            onBackPressedDispatcher.onBackPressed()
    }

    override fun initViews(bundle: Bundle?) {
        // Resets the UI state to Idle on every initialisation, including recreation.
        viewModel.mutableUiState.value = LoginState.Idle
        // A missing intent or extra gives 0, which selects the plain login fragment.
        loginType = intent?.getIntExtra("loginType", 0) ?: 0
        loginFrom = intent?.getIntExtra("loginFrom", 0) ?: 0

        // Set the requested fragment as a local property.
        requestedFragment = if (bundle == null) {
            createFragment(loginType)

            // Retrieve the known [bundle]'s fragment or derive a new one from provided extras.
        } else {
            // After recreation the fragment manager has restored the tagged fragment, so reusing
            // it avoids a second copy. A new one is built only when none is found.
            supportFragmentManager.findFragmentByTag("SlidingActivity") ?: createFragment(loginType)
        }

        syncManager = SyncFactory.createSyncDependencies(applicationContext)
        // Called last, after requestedFragment is set. getRequestedFragment reads that lateinit
        // field and would throw if it were still unset.
        super.initViews(bundle)
    }

    fun createFragment(loginType: Int): Fragment {
        // Any other type, for example 6, throws IllegalStateException.
        return when (loginType) {
            0 -> LoginFragment.newInstance(loginFrom, entryPoint)
            1 -> RegistrationFragment.newInstance(null, entryPoint)
            2 -> EmailLoginFragment.newInstance(entryPoint)
            // Types 3 to 5 all open registration with the "user" extra, which is null if the
            // launcher got no user.
            3,
            4,
            5 -> RegistrationFragment.newInstance(
                intent.getParcelableExtra<SocialUser>("user"),
                entryPoint
            )
            else -> error("Invalid login type")
        }
    }

    override fun navigateToSignUp(socialUser: SocialUser) {
        val fragment = RegistrationFragment.newInstance(socialUser, entryPoint)
        replaceFragment(fragment)
    }

    override fun finishWithResult(success: Boolean) {
        Log2.d("SlidingActivity", "FORCE SYNC after login")
        // Forces a sync, then notifies observers registered on ImmoContentProvider.loginUri.
        syncManager.requestSync(true, true)
        contentResolver.notifyChange(ImmoContentProvider.loginUri, null)
        Intent().apply {
            putExtra("loginFrom", loginFrom)
        }.let { intent ->
            setResult(Activity.RESULT_OK, intent)
        }
        // Type 2 dispatches back instead of calling finish. The result above is set in both cases.
        if (loginType != 2)
            finish()
        else
            onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Shown by the login fragment's error dialog, which follows the view model's state.
     */
    override fun showLoginError() {
        viewModel.mutableUiState.value = LoginState.LoginError.Generic
    }

    override fun showLoading() {
        startActivity(WebViewSlidingActivity.createIntentWithAltUrl(this))
    }

    override fun hideLoading() {
        // Types 2 and 3 close the activity. Any other type falls back to a new login fragment and
        // clears the back stack.
        if (loginType == 2 || loginType == 3)
            finish()
        else
            replaceFragment(createFragment(0))
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A LoginGate fragment that returns true has consumed the back press.
        if (fragment is LoginGate && fragment.isLoginEnabled())
            return
        super.onBackPressed()
    }

    override fun getRequestedFragment(): Fragment {
        return requestedFragment
    }

    val entryPoint: EntryPoint?
        get() {
            val intent = intent
            // The nullable cast turns a missing extra into null. An extra that is not an
            // EntryPoint throws ClassCastException.
            return intent?.getParcelableExtra<Parcelable>("entry_point") as EntryPoint?
        }

    object Launcher {

        fun putLoginExtras(
            intent: Intent,
            loginType: Int,
            loginFrom: Int?,
            entryPoint: EntryPoint?,
            user: SocialUser?
        ) {
            // These keys must match the ones read in initViews, createFragment and entryPoint.
            intent.putExtra("loginType", loginType)
            // Left unset when null, so initViews reads the default 0.
            if (loginFrom != null)
                intent.putExtra("loginFrom", loginFrom)

            // The safe cast stores null when the entry point is not Parcelable.
            intent.putExtra("entry_point", entryPoint as? Parcelable)
            if (user != null)
                intent.putExtra("user", user)
        }

        /**
         * Allows to navigate towards the [LoginActivity] screen chosing the type of the login.
         *
         * @param context       the current context.
         * @param loginType     the type of the login to show.
         * @param entryPoint    the [EntryPoint] wrapping the caller's information.
         *
         * @return the newly created [Intent] to start this activity.
         */
        fun createIntent(
            context: Context,
            loginType: Int,
            entryPoint: EntryPoint? = null,
            loginFrom: Int? = null,
            user: SocialUser? = null
        ): Intent {
            // With the defaults, loginFrom and user stay out of the extras.
            return ActivityIntents.newClearTopIntent(context, LoginActivity::class.java).apply {
                putLoginExtras(this, loginType, loginFrom, entryPoint, user)
            }
        }
    }
}
