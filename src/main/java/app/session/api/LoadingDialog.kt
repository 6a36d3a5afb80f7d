/*
 * A concrete, instantiable loading dialog that adds nothing to the base.
 */
package app.session.api

import android.content.Context

class LoadingDialog(context: Context) : BaseLoadingDialog(context)
