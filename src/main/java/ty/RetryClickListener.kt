/*
 * Dialog button handler that reruns loadWithCookies with the stored URL and headers, plus the
 * fragment user's session cookies or none when there is no user.
 */
package ty

import android.content.DialogInterface

class RetryClickListener(
    private val fragment: WebViewFragment,
    private val url: String,
    private val headers: Map<String, String>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.loadWithCookies(
            url = url,
            headers = headers,
            cookiesList = fragment.user?.sessionCookies ?: emptyList(),
        )
    }
}
