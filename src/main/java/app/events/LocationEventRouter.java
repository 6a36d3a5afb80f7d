/*
 * Routes events to one of two handlers on an f1_2 target: selector 0 calls h with a b7_2 event,
 * and every other value calls n with a p0_2 event.
 */
package app.events;

import bo.app.b7_2;
import bo.app.f1_2;
import bo.app.p0_2;

import com.braze.events.IEventSubscriber;

public final class LocationEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public LocationEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        if (this.type == 0) {
            f1_2.h(this.target, ((b7_2) event));
        } else {
            f1_2.n(this.target, ((p0_2) event));
        }
    }
}
