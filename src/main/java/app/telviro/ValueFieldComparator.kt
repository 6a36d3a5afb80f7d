package app.telviro

import app.telviro.domain.ContactSlot
import com.google.android.gms.internal.measurement.x0_2
import java.util.Comparator

/**
 * Orders slots by their value field (the slot id) only, so other ContactSlot fields do not affect the order.
 */
internal class ValueFieldComparator : Comparator<ContactSlot> {

    override fun compare(o1: ContactSlot, o2: ContactSlot): Int {
        return x0_2.g(o1.id, o2.id)
    }
}
