package app.ui.widgets

import q0.q1_2

class ValueSnapshotSetter(private val state: q1_2<q2.j_2>) : (q2.j_2) -> Unit {
    override fun invoke(value: q2.j_2) {
        // Stores a new q2.j_2 built from value.a, not the passed instance.
        state.value = q2.j_2(value.a)
    }
}
