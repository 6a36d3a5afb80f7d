package app.datastore

import m20.g_2
import z3.h_2
import z3.p_2

class PreferenceDataStore(delegate: p_2<d_2>) : h_2<d_2> {
    private val delegate: h_2<d_2> = delegate

    override suspend fun updateData(transform: suspend (d_2) -> d_2): d_2 {
        // Every update, even an unchanged one, sets the flag. A transform returning anything other
        // than a_2 throws ClassCastException.
        return delegate.updateData { current ->
            val updated = transform(current)
            // Set the flag on the transformed preferences before handing them back
            (updated as a_2).b.set(true)
            updated
        }
    }

    override val data: g_2<d_2>
        get() = delegate.data
}
