package sync

import app.sync.evaluation.PropertyEvaluationSync

/**
 * Call the [PropertyEvaluationSync] to synchronize all properties changed.
 */
class SyncEvaluatePropertyChangedLambda(private val propertyChangedEvaluator: PropertyEvaluationSync) {

    /**
     * Call the [PropertyEvaluationSync] to synchronize all properties changed.
     */
    suspend operator fun invoke() = propertyChangedEvaluator.sync()
}
