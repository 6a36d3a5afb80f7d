package animation.listeners

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A password input with a show/hide button: a click on the button (ClickDispatcher action 1)
 * switches [passwordField] between hidden and plain text and then calls [notifyToggled].
 */
open class PasswordToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var passwordField: EditText? = null

    /** Told after the password was shown or hidden. */
    var onToggledListener: (() -> Unit)? = null

    fun notifyToggled() {
        onToggledListener?.invoke()
    }
}
