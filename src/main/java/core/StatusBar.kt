package core

import android.app.Activity
import android.graphics.Color

/** Lets the screen's content show through the status bar. */
fun Activity.applyTransparentStatusBar() {
    window.statusBarColor = Color.TRANSPARENT
}
