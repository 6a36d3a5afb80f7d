/*
 * Sends each event to one of three handlers on a shared f1_2 target, picked by the constructor's
 * selector, and casts the event to x5_2, c6_2 or q5_2 to match.
 */
package app.events;

import bo.app.c6_2;
import bo.app.f1_2;
import bo.app.q5_2;
import bo.app.x5_2;

import com.braze.events.IEventSubscriber;

public final class ServerEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public ServerEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f1_2.b(this.target, ((x5_2) event));
                break;
            }
            case 1: {
                f1_2.o(this.target, ((c6_2) event));
                break;
            }
            // Catches every selector besides 0 and 1; as the last branch it needs no break.
            default: {
                f1_2.p(this.target, ((q5_2) event));
            }
        }
    }
}
