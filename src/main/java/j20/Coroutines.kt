package j20

// kotlinx.coroutines types under the names the app uses.
typealias b0_2 = kotlinx.coroutines.CoroutineDispatcher
typealias f0_2 = kotlinx.coroutines.CoroutineScope
