package app.launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starts intent from activity through launcher, which delivers its result. */
fun launchForResult(launcher: ActivityResultLauncher<Intent>, intent: Intent, activity: Activity) {
    launcher.launch(intent)
}
