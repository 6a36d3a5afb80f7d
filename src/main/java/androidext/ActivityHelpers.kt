package androidext

import android.content.Context
import android.content.Intent
import app.media.UiUtils

/** The activity helper, as the files of this package call it. */

fun Context.startActivitySafely(intent: Intent) = UiUtils.startActivity(this, intent)
