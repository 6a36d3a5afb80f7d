/*
 * Forwards each incoming event to one of three static handlers, chosen by the selector fixed at
 * construction; trigger casts the stored target and the event to that handler's types before
 * calling it.
 */
package app.events;

import bo.app.a5_2;
import bo.app.c5_2;
import bo.app.m1_2;
import bo.app.n0_2;
import bo.app.u0_2;
import bo.app.v0_2;

import com.braze.events.IEventSubscriber;

public final class BrazeEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public BrazeEventRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                c5_2.c(((c5_2) this.target), ((n0_2) event));
                break;
            }
            case 1: {
                m1_2.d(((m1_2) this.target), ((a5_2) event));
                break;
            }
            // Any selector other than 0 or 1, such as 2 or -1, lands here.
            default: {
                u0_2.e(((u0_2) this.target), ((v0_2) event));
                break;
            }
        }
    }
}
