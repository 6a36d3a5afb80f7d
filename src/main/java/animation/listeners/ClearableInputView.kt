package animation.listeners

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * An input with a clear button: a click on the button (ClickDispatcher action 0) empties
 * [editText] and then calls [notifyCleared].
 */
open class ClearableInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var editText: EditText? = null

    /** Told after the text was cleared. */
    var onClearedListener: (() -> Unit)? = null

    fun notifyCleared() {
        onClearedListener?.invoke()
    }
}
