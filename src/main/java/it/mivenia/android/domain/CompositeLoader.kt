package it.mivenia.android.domain

import rx.Observable
import rx.functions.FuncN

/**
 * A use case over several others: each time all of [useCases] have emitted, their results are
 * emitted together as one map from each use case's id in [ids] (same order) to its result.
 */
class CompositeLoader<T>(
    val ids: IntArray,
    private val useCases: Array<out BaseUseCase<*>>
) : BaseUseCase<T>(0) {

    @Suppress("UNCHECKED_CAST")
    override fun createObservable(): Observable<T> =
        Observable.zip(useCases.map { it.createObservable() }, FuncN { results -> ids.indices.associate { ids[it] to results[it] } as T })
}
