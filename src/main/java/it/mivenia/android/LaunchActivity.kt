/*
 * Routes each app launch to exactly one screen and then finishes itself. On first run, onCreate
 * opens onboarding when the config enables it and the device is not in Firebase Test Lab;
 * otherwise it marks the first run done and opens main. On later runs, a push-started search opens
 * main with the push extras, agents get an implicit intent, and everyone else gets main. Each open
 * method only starts an activity. closeLaunch then clears launchPending, which releases the splash
 * screen, and finishes this activity.
 */
package it.mivenia.android

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.session.api.UserProviders
import app.settings.AppPreferences
import app.apprater.AppRaterDelegate
import app.navigation.NavModule

@SuppressLint("LanguageAwareActivity")
class LaunchActivity : AppCompatActivity() {
    /**
     * Only closeLaunch sets this to false.
     */
    var launchPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires.
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Keeps the splash screen visible until the next screen has been started
        splash.setKeepOnScreenCondition { launchPending }

        val preferences = AppPreferences(this)
        val userManager = UserProviders.createUserManager(this)

        // Only the exact string "true" counts; a missing setting reads as null and so as false.
        val isFirebaseTest = Settings.System.getString(contentResolver, "firebase.test.lab") == "true"
        val startSearchFromPush = intent.getBooleanExtra("arg_start_search_from_push", false)

        if (preferences.isFirstExecution) {
            // The app rater's two days count from the first launch.
            AppRaterDelegate(NavModule.createLocationRepository(this)).resetPromptTime()
            if (AppProvider.config().isOnboardingEnabled && !isFirebaseTest) {
                openOnBoarding()
            } else {
                // Only this branch marks the first execution done; the onboarding branch leaves
                // isFirstExecution set.
                preferences.executeFirstTime()
                openMain()
            }
        } else {
            // A push-started search takes priority over the agent check.
            if (startSearchFromPush) {
                openMainFromPush()
            } else {
                if (userManager.isAgent()) {
                    openImmoPro()
                } else {
                    openMain()
                }
            }
        }

        // Every branch above starts exactly one screen before reaching this.
        closeLaunch()
    }

    fun closeLaunch() {
        launchPending = false
        finish()
    }

    fun openMain() {
        val mainIntent = Intent(this@LaunchActivity, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // Forwards restart_app only when present, so MainActivity otherwise sees no such extra at
        // all.
        intent?.let {
            if (it.hasExtra("restart_app")) {
                mainIntent.putExtra("restart_app", intent?.getStringExtra("restart_app"))
            }
        }
        startActivity(mainIntent)
    }

    fun openMainFromPush() {
        val mainIntent = Intent(this@LaunchActivity, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        mainIntent.putExtra("arg_start_search_from_push", true)

        // Grouped notifications forward only their group extra; single ones forward search_id and
        // search_timestamp, which are null when the launch intent lacks them.
        if (intent.hasExtra("are_grouped_notification")) {
            mainIntent.putExtra("are_grouped_notification", intent.getStringExtra("are_grouped_notification"))
        } else {
            val searchId = intent.getStringExtra("search_id")
            val timestamp = intent.getStringExtra("search_timestamp")

            mainIntent.putExtra("search_id", searchId)
            mainIntent.putExtra("search_timestamp", timestamp)
        }

        startActivity(mainIntent)
    }

    fun openImmoPro() {
        // Implicit intent whose action is built from the package name, so it goes to whichever
        // activity declares that action.
        startActivity(Intent("$packageName.ACTION_OPEN_IMMO_PRO"))
    }

    fun openOnBoarding() {
        startActivity(Intent(this@LaunchActivity, OnBoardingActivity::class.java))
    }
}
