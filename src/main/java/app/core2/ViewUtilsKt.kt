/*
 * View and window extensions for finding scrolling ancestors, reading theme attributes, hiding the
 * keyboard and styling the status bar.
 */
package app.core2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import androidx.fragment.app.FragmentActivity
import logging.Log2
import lu.lorbevan.android.R
import app.media.UiUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import styleables.ContactButtonsStyleable

fun ViewParent.findScrollingParent(): ViewParent? {
    // Starts at the parent, not the receiver, and walks up to the first ScrollingView, ScrollView
    // or ListView ancestor; returns null once the chain ends.
    return if (parent != null && (parent is ScrollingView
                    || parent is ScrollView
                    || parent is ListView)) {
        parent
    } else if (parent != null) {
        parent.findScrollingParent()
    } else {
        null
    }
}

fun Context.getSelectableBackgroundId(): Int {
    // The typed array must be recycled after reading; 0 comes back when the theme lacks the
    // attribute.
    val attrs = obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    val background = attrs.getResourceId(0, 0)
    attrs.recycle()
    return background
}

fun FragmentActivity.measureStatusBarOffset() {
    val rect = Rect()
    window.decorView.getWindowVisibleDisplayFrame(rect)

    val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
    val statusBarHeight = contentViewTop - rect.top
    Math.abs(statusBarHeight)
}

fun FragmentActivity.hideKeyboard() {
    // Does nothing when no view has focus, since hiding needs that view's window token.
    currentFocus?.also { view ->
        getSystemService(Activity.INPUT_METHOD_SERVICE)
                ?.let { it as InputMethodManager }
                ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.isWindowOverlayEnabled(): Boolean {
    // requestFeature works only before the decor view exists, so it is called only while
    // peekDecorView returns null.
    if (window.peekDecorView() == null) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
    }

    val a = obtainStyledAttributes(ContactButtonsStyleable.ATTRS)
    val result = a.getBoolean(18, false)
    a.recycle()
    return result
}

/**
 * Returns true if the app is running in tablet mode
 *
 */
fun Resources.isTablet(): Boolean {
    // Logs the exception and falls back to false when the resource is not defined.
    try {
        return getBoolean(R.bool.is_tablet)
    } catch (maybe: Resources.NotFoundException) {
        Log2.logException("Resources", maybe)
        return false
    }
}

var Activity.statusBarColor2: Int
    get() = this.window?.statusBarColor ?: Color.TRANSPARENT
    set(value) {
        this.window?.statusBarColor = value
    }


/**
 * Apply the status and navigation bar style
 */
fun FragmentActivity.applyStatusBarStyle(
        mainToolbar: Boolean, supportsNavbar: Boolean) {
    // A main toolbar gets a transparent status bar; other screens take the theme's
    // colorPrimaryDark.
    if (mainToolbar) {
        window.statusBarColor = Color.TRANSPARENT
    } else {
        window.statusBarColor = UiUtils.resolveThemeAttr(this, R.attr.colorPrimaryDark)
    }

    // Set icon color for the status bar
    window.decorView
    // A light status bar appearance means dark icons, which are used only with the main toolbar.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = mainToolbar

    if (supportsNavbar) {
        // With a main toolbar the content draws behind the system bars; otherwise it fits inside
        // them.
        WindowCompat.setDecorFitsSystemWindows(window, !mainToolbar)
    }
}
