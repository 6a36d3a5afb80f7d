/*
 * Handles one of two tasks chosen by kind. Kind 0 takes an AdDiskRepository and a SingleEmitter
 * and reports the number of ads stored for the current user. Any other kind takes a
 * BaseMapDrawFragment and a throwable and forwards the throwable to the fragment's presenter.
 */
package ad.repository

import app.mapdraw.presenter.BaseMapDrawFragment
import it.mivenia.android.ad.data.AdDiskRepository
import rx.SingleEmitter

class AdTaskConsumer(
    private val target: Any?,
    private val kind: Int
) : m40.b_2<Any?> {

    override fun c(obj: Any?) {
        when (kind) {
            0 -> {
                val diskRepository = target as AdDiskRepository
                val emitter = obj as SingleEmitter<Any?>

                // counts the ads stored for the current user
                val user = diskRepository.userProvider.currentUser
                if (user != null) {
                    // The !! throws if the current user has no id; when there is no current user
                    // at all, the emitter gets an error instead.
                    emitter.onSuccess(diskRepository.localDataSource.countByUserId(user.id!!))
                } else {
                    emitter.onError(Exception("User not found"))
                }
            }
            else -> {
                val f = target as BaseMapDrawFragment
                val error = obj as Throwable?
                f.presenter.onCameraIdle()
                f.presenter.onError(error)
            }
        }

    }

}
