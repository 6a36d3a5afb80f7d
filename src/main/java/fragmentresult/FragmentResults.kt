package fragmentresult

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Hands [result] to the listener that [fragment] set under [requestKey].
 */
fun deliver(result: Bundle, fragment: Fragment, requestKey: String) {
    fragment.parentFragmentManager.setFragmentResult(requestKey, result)
}
