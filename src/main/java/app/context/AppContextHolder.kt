package app.context

import android.content.Context

/**
 * Class that holds internal application's information.
 *
 * @property context Android [Context] to use.
 */
class AppContextHolder(val context: Context)
