package app.telviro

import app.telviro.model.ContactSlot
import com.google.android.gms.internal.measurement.x0_2
import java.util.Comparator

/**
 * Orders slots by their value field only, so other ContactSlot fields do not affect the order.
 */
private class ValueFieldComparator : Comparator<ContactSlot> {

    override fun compare(o1: ContactSlot, o2: ContactSlot): Int {
        return x0_2.g(o1.value, o2.value)
    }
}
