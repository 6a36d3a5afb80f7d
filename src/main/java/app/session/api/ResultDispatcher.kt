/*
 * Routes an activity result to an untyped target object, chosen by an integer type code. Type 2
 * treats the target as the search editor and saves the search on success. Every other type treats
 * it as a web view fragment waiting on a file chooser: it collects the chosen URIs, passes them to
 * the fragment's filePathCallback and then clears that callback. refresh casts the same target to
 * MainView, so which methods can run depends on the target's real type.
 */
package app.session.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.main.MainView
import app.profile.menu.Refreshable
import it.mivenia.android.search.presentation.EditSearchFragment
import logging.Log2
import ty.WebViewFragment

class ResultDispatcher(val target: Any,
                       val type: Int) :
    Refreshable,
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            2 -> {
                val editSearchFragment: EditSearchFragment = target as EditSearchFragment

                if (result.resultCode == Activity.RESULT_OK) {
                    editSearchFragment.saveSearch();
                }
            }
            else -> {
                val webViewFragment: WebViewFragment = target as WebViewFragment
                var results: Array<Uri>? = null

                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val cameraImageUri: Uri? = webViewFragment.cameraImageUri

                    // Picker data takes priority over the camera URI: a non-empty data string or
                    // any clip data counts as a picker result.
                    if (data != null && 
                            (!data.dataString.isNullOrEmpty() || 
                            data.clipData != null)) {
                        results = try {
                            // A data string gives a one-element array. Otherwise each clip item's
                            // URI is collected, so three picked files give a three-element array.
                            if (data.dataString != null) {
                                arrayOf(Uri.parse(data.dataString))
                            } else {
                                val clipData = data.clipData
                                if (clipData != null) {
                                    val uris = ArrayList<Uri>()
                                    for (i in 0 until clipData.itemCount) {
                                        uris.add(clipData.getItemAt(i).uri)
                                    }
                                    uris.toTypedArray()
                                } else {
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            // If reading the data fails, the error is logged and results stays
                            // null, and that null is still delivered at the end.
                            Log2.error("WebViewBaseFragment", e)
                            null
                        }

                    } else if (cameraImageUri != null) {
                        results = arrayOf(cameraImageUri)

                    } else {
                        // When nothing was picked or captured, the callback gets null and all
                        // pending chooser state is cleared before returning early.
                        webViewFragment.filePathCallback?.onReceiveValue(null)
                        webViewFragment.filePathCallback = null
                        webViewFragment.cameraImageUri = null
                        return
                    }

                } else {
                    // A cancelled or failed result answers the callback with null and clears the
                    // same state as the empty case.
                    webViewFragment.filePathCallback?.onReceiveValue(null)
                    webViewFragment.filePathCallback = null
                    webViewFragment.cameraImageUri = null
                    return
                }

                webViewFragment.filePathCallback?.onReceiveValue(results)
                webViewFragment.filePathCallback = null
            }
        }
    }

    override fun refresh() {
        // A null target makes this a no-op, and a target of any other type makes the cast throw.
        val mainView: MainView? = target as MainView?

        mainView?.resetNavigation()
    }
}
