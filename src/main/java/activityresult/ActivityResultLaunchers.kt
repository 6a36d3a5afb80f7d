package activityresult

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

typealias ActivityResult = androidx.activity.result.ActivityResult

/** A callback for any contract's output: the output arrives in [onResult]. */
interface ResultCallback : ActivityResultCallback<Any?> {
    fun onResult(t: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}

/**
 * Scene-transition options need an Activity; from any other context the input is launched
 * without them.
 */
fun <I> ActivityResultLauncher<I>.launchSafely(input: I, context: Context) {
    if (context is Activity) {
        launch(input, ActivityOptionsCompat.makeSceneTransitionAnimation(context))
    } else {
        launch(input)
    }
}

fun <I> ActivityResultLauncher<I>.launch(input: I, context: Context) = launchSafely(input, context)

fun <I> ActivityResultLauncher<I>.launchForActivityResult(input: I, context: Context) = launchSafely(input, context)

fun <I> ActivityResultLauncher<I>.launchIntent(input: I, context: Context) = launchSafely(input, context)

fun <I> launchWith(launcher: ActivityResultLauncher<I>, input: I, context: Context) = launcher.launchSafely(input, context)
