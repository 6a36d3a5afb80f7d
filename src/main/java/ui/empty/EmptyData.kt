package ui.empty

import android.view.Gravity

/**
 * What an empty view shows: icon, title, message and the action's label, where it sits, and what
 * the action does (null keeps the view's own action).
 */
data class EmptyData(
    val iconResId: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val actionText: String? = null,
    val gravity: Int = Gravity.CENTER,
    var navigator: (() -> Unit)? = null
)
