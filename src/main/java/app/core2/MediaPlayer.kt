package app.core2

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * Finds an app outside this one to open a web link in.
 */
object MediaPlayer {
    /** A plain web link, for asking which apps browse the web at all. */
    val defaultBrowserIntent: Intent
        get() = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))

    /**
     * [intent] aimed at the first of [candidates] whose package is not [excludedPackage], or null
     * when there is none.
     */
    fun findBrowser(
        packageManager: PackageManager,
        intent: Intent,
        candidates: List<ResolveInfo>,
        excludedPackage: String?,
    ): Intent? {
        val target = candidates.firstOrNull { it.activityInfo?.packageName != excludedPackage }
            ?: return null
        return Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name)
    }
}
