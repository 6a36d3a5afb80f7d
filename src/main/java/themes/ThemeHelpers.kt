package themes

import android.content.Context
import app.core2.getSelectableBackgroundId as selectableBackgroundId

/** The theme helper, as the files of this package call it. */

fun Context.getSelectableBackgroundId(): Int = selectableBackgroundId()
