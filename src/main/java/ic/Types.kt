package ic

/** Obfuscated name of the Play services Continuation: then takes the finished task. */
typealias c_2<TResult, TContinuationResult> = com.google.android.gms.tasks.Continuation<TResult, TContinuationResult>

/** Obfuscated name of the Play services Task. */
typealias j_2<TResult> = com.google.android.gms.tasks.Task<TResult>
