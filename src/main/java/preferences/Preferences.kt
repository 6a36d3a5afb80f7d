package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's private shared preferences file of the given name.
 */
fun Context.getPreferences(name: String): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)
