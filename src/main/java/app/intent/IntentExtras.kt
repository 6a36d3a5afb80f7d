/*
 * Reads an Int extra from a nullable Intent, using the typed lookup on API 34 and later and a type
 * check below that, returning null otherwise.
 */
package app.intent

import android.content.Intent
import android.os.Build

object IntentExtras {
    fun getIntegerExtra(intent: Intent?, key: String): Int? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return intent?.getSerializableExtra(key, Int::class.javaObjectType)
        }

        return when (val extra = intent?.getSerializableExtra(key)) {
            is Int -> extra
            else -> null
        }
    }
}
