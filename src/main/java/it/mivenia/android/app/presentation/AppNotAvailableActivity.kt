package it.mivenia.android.app.presentation

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.presentation.BaseApplication
import opus.opusTheme
import app.state.AppState
import theme.ThemeProvider

/**
 * The activity that is used to display a blocking message directly from the Application container.
 */
@SuppressLint("LanguageAwareActivity")
class AppNotAvailableActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Closes the whole task on back instead of returning to a previous screen.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Finish the entire affinity task to fully close the blocking screen
                    finishAffinity()
                }
            }
        )

        setContent {
            // API 34 and up use the typed overload; older versions cast the untyped result.
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra(
                    "not_available_reason",
                    AppState::class.java
                )
            } else {
                // The safe cast turns a missing or non-AppState extra into null.
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("not_available_reason") as? AppState
            }

            // Without a valid reason extra, nothing is composed and the screen stays blank.
            state ?: return@setContent
            
            // Loads the theme before the themed content below is composed.
            AppProvider.getComponent().loadTheme()
            opusTheme(ThemeProvider) {
                AppNotAvailableContent(
                    reason = state,
                    activity = this@AppNotAvailableActivity
                )()
            }
        }
    }

    /**
     * Launcher that stores the reason under the same extra key that onCreate reads.
     */
    object Starter {
        /**
         * Start a new activity that displays the state a not available reason.
         *
         * @param application The application container that will launch this next activity.
         * @param appNotAvailableReason The not available reason.
         */
        fun start(
            application: BaseApplication,
            appNotAvailableReason: AppState
        ) = application.startActivity(
            android.content.Intent(application, AppNotAvailableActivity::class.java).apply {
                // Start in a new task, reusing the activity if it is already on top.
                flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                    // A new task is needed because the start comes from an application context,
                    // not an activity.
                    android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP

                putExtra(
                    "not_available_reason",
                    appNotAvailableReason
                )
            }
        )
    }
}
