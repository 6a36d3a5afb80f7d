/*
 * Dispatches events to one of three handlers on a single f1_2 target by selector: 0 calls m with
 * an n1_2, 1 calls d with a u_2, and any other value calls k with a z6_2.
 */
package app.events;

import bo.app.f1_2;
import bo.app.n1_2;
import bo.app.u_2;
import bo.app.z6_2;

import com.braze.events.IEventSubscriber;

public final class TriggerEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public TriggerEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f1_2.m(this.target, ((n1_2) event));
                break;
            }
            case 1: {
                f1_2.d(this.target, ((u_2) event));
                break;
            }
            default: {
                f1_2.k(this.target, ((z6_2) event));
            }
        }
    }
}
