package geo.locality

import app.search4.SearchRepository
import it.mivenia.android.search.data.UserCurrentNotFoundException
import app.rx.SingleEmitter
import reactive.functions.SingleEmitterHandler

/**
 * Forwards the received value to [target] as a callback or, for other case indices,
 * emits the current user's search loaded from the [SearchRepository] in [target].
 */
internal class ConsumerDispatcher(private val target: Any, private val caseIndex: Int) : SingleEmitterHandler {

    override fun accept(t: Any?) {
        when (caseIndex) {
            // Indices 0 to 4 need a one-argument callback as target; any other index needs a
            // SearchRepository target and a SingleEmitter value, or the casts throw.
            0, 1, 2, 3, 4 -> (target as ((t: Any?) -> Unit)).invoke(t)

            else -> {
                val targetCast = (target as SearchRepository)
                val emitterCast = (t as SingleEmitter<Any>)

                val user = targetCast.userProvider.currentUser
                if (user != null) {
                    // A current user with a null id throws instead of emitting an error.
                    emitterCast.onSuccess(targetCast.localDataSource.findById(user.id!!))
                } else {
                    emitterCast.onError(UserCurrentNotFoundException("User not found"))
                }
            }
        }
    }
}
