/*
 * Builds a dialog Uri: actions listed in DialogTarget use the fixed fb.gg authority with path
 * action/dialog/, others the configured authority and path prefix before /dialog/action; null
 * parameters become an empty Bundle.
 */
package app.login.dialog

import android.net.Uri
import android.os.Bundle
import app.sdk.FacebookDomains

open class DialogUri(action: String, parameters: Bundle?) {
    val uri: Uri

    init {
        val params = parameters ?: Bundle()
        val dialogs = DialogTarget.values().map { it.action }
        if (action in dialogs) {
            uri = DialogUrlBuilder.buildUri(
                String.format("%s", "fb.gg"),
                action + "/dialog/",
                params
            )
        } else {
            uri = DialogUrlBuilder.buildUri(
                DialogConfig.getDialogAuthority(),
                FacebookDomains.getPathPrefix() + "/dialog/" + action, params
            )
        }
    }
}
