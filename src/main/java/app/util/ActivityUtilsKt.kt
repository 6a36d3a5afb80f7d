package app.util

import android.content.Context
import android.content.Intent
import app.media.UiUtils

/** The activity helper, as the files of this package call it. */

fun startActivitySafely(context: Context, intent: Intent) = UiUtils.startActivity(context, intent)
