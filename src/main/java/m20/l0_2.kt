package m20

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** kotlinx.coroutines' filterNotNull(): the values of the wrapped flow that are not null. */
class l0_2<T : Any>(flow: Flow<T?>) : Flow<T> by flow.filterNotNull()
