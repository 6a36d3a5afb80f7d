package app.main

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import activityresult.launchSafely
import com.google.gson.internal.c_2
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import app.uri.appendQueryParameters

/**
 * Class for opening a link in an web view inside the app
 */
class WebViewLaunchAction(
    private val launcher: ActivityResultLauncher<Intent>,
    private val activity: ComponentActivity,
    private val queryParams: Map<String, String>
) : () -> Unit {
    /**
     * Builds the URL from c_2.x() with the given query parameters appended, then opens it in the
     * sliding web view through the result launcher with webview type 2.
     */
    override fun invoke() {
        //Compute the URL with query parameters
        val url = c_2.x().appendQueryParameters(queryParams)
        //Launch the intent
        launcher.launchSafely(
            WebViewSlidingActivity.createIntent(
                activity,
                url,
                webviewType = 2,
            ),
            activity
        )
    }
}
