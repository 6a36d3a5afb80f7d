/*
 * Declares how auth code reaches its host Activity and launches activities for a result.
 */
package app.auth

import android.app.Activity
import android.content.Intent

interface ActivityHost {

    val activity: Activity

    fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    )
}
