package app.locality.suggestion

import it.mivenia.android.domain.Result
import it.mivenia.android.domain.toDomain
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.model.entity.User
import rx.SingleEmitter
import m40.b_2
import metro.MetroLineFlowProvider

@Suppress("UNCHECKED_CAST")
internal class SuggestionEmitter(
    private val type: Int,

    private val source: Any,
    private val argument: Any
) : b_2<Any?> {

    /**
     * type decides what source and argument must be. 0 takes a repository plus a suggestion to
     * remove from cache, 1 takes a metro provider plus a city id, and anything else takes a
     * user update function plus a user. A mismatch throws ClassCastException.
     */
    override fun c(bucket: Any?) {
        when(type) {
            0 -> {
                val repository = source as LocalitySearchRepository
                val suggestion = argument as LocalitySearchSuggestion
                val emitter = bucket as SingleEmitter<Any?>
                emitter.onSuccess(repository.cache.removeSuggestion(suggestion))
            }
            1 -> {
                val localSource = (source as MetroLineFlowProvider).source
                val cityId = argument as String
                val emitter = bucket as SingleEmitter<Any?>
                emitter.onSuccess(localSource.searchStations(cityId))
            }
            else -> {
                val updateUser = source as (User) -> Result<*>
                val user = argument as User
                val emitter = bucket as SingleEmitter<Any?>
                val result = updateUser(user)
                // A result that is neither Success nor Failure emits nothing.
                if (result is Result.Success<*>) {
                    emitter.onSuccess(result.toDomain())
                } else if (result is Result.Failure) {
                    emitter.onError(result.error)
                }
            }
        }
    }
}
