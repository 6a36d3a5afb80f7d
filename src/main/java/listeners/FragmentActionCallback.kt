package listeners

import app.mapdraw.presenter.BaseMapDrawFragment
import rx.functions.Action1

/**
 * Reports a failed request to the fragment that made it; [kind] 1 is a map screen's location
 * settings check, whose failure its presenter handles.
 */
class FragmentActionCallback(private val target: Any, private val kind: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        when (kind) {
            else -> (target as BaseMapDrawFragment).presenter.onError(error)
        }
    }
}
