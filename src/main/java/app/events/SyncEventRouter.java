/*
 * Dispatches events to one of three handlers on a single f1_2 target by selector: 0 calls j with a
 * p3_2, 1 calls l with a g3_2, and any other value, for example 7, calls g with a q6_2.
 */
package app.events;

import bo.app.f1_2;
import bo.app.g3_2;
import bo.app.p3_2;
import bo.app.q6_2;

import com.braze.events.IEventSubscriber;

public final class SyncEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public SyncEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f1_2.j(this.target, ((p3_2) event));
                break;
            }
            case 1: {
                f1_2.l(this.target, ((g3_2) event));
                break;
            }
            default: {
                f1_2.g(this.target, ((q6_2) event));
            }
        }
    }
}
