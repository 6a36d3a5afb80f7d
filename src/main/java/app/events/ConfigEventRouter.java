/*
 * Routes events to one of two handlers on an f1_2 target: selector 0 calls f with the event cast
 * to s6_2, and any other value calls r with a w5_2.
 */
package app.events;

import bo.app.f1_2;
import bo.app.s6_2;
import bo.app.w5_2;

import com.braze.events.IEventSubscriber;

public final class ConfigEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public ConfigEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        if (this.type == 0) {
            f1_2.f(this.target, ((s6_2) event));
        } else {
            f1_2.r(this.target, ((w5_2) event));
        }
    }
}
