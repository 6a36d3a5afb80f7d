package app.ui.widgets

import q0.q1_2

class ValueSnapshotGetter(private val state: q1_2<q2.j_2>) : () -> q2.j_2 {
    /**
     * Wraps state.value.a in a new q2.j_2 instead of returning state.value.
     */
    override fun invoke() = q2.j_2(state.value.a)
}
