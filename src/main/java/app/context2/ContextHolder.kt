/*
 * Wraps an Android Context; only this module can construct one.
 */
package app.context2

import android.content.Context

class ContextHolder internal constructor(val context: Context)
