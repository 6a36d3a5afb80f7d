package tasks

/** The Play services Continuation under the name the callback classes give it. */
typealias TaskContinuation<TResult, TContinuationResult> = com.google.android.gms.tasks.Continuation<TResult, TContinuationResult>
