/*
 * Window-size and URL helpers for a FragmentActivity. getWindowSize returns the usable width and
 * height in pixels as an IntPair. It uses WindowMetrics on API 30+ and display metrics on older
 * releases. openUrl passes the string to whichever activity handles ACTION_VIEW.
 */
package app.ui.ext

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import androidx.fragment.app.FragmentActivity
import app.navigation.IntPair

fun FragmentActivity.getWindowSize(): IntPair {
    // On API 30+, system-bar insets are subtracted even while the bars are hidden; bounds of
    // 1080x2400 with a 63px top bar and a 126px bottom bar give 1080x2211.
    return if (Build.VERSION.SDK_INT >= 30) {
        val metrics = windowManager.currentWindowMetrics
        val windowInsets = metrics.windowInsets
        val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        val width = metrics.bounds.width() - insets.left - insets.right
        val height = metrics.bounds.height() - insets.top - insets.bottom
        IntPair(width, height)
    } else {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(metrics)
        IntPair(metrics.widthPixels, metrics.heightPixels)
    }
}

fun FragmentActivity.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivity(intent)
}
