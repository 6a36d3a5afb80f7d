/*
 * Routes events to one of four handlers on different target classes, chosen by the selector passed
 * to the constructor; target and event are cast inside trigger, so a mismatch throws there.
 */
package app.events;

import bo.app.f0_2;
import bo.app.i5_2;
import bo.app.n_2;
import bo.app.r4_2;
import bo.app.s4_2;
import bo.app.u0_2;
import bo.app.z5_2;

import com.braze.events.IEventSubscriber;

public final class SessionEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public SessionEventRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f0_2.c(((f0_2) this.target), ((z5_2) event));
                break;
            }
            case 1: {
                n_2.b(((n_2) this.target), ((i5_2) event));
                break;
            }
            case 2: {
                r4_2.b(((r4_2) this.target), ((s4_2) event));
                break;
            }
            // Takes z5_2 events like case 0 but sends them to a u0_2 target, and is reached by any
            // selector other than 0, 1 or 2.
            default: {
                u0_2.d(((u0_2) this.target), ((z5_2) event));
                break;
            }
        }
    }
}
