/*
 * Dispatches events to one of three handlers on a single f1_2 target, chosen by the selector: 0
 * calls i with a w1_2, 1 calls q with a u5_2, and any other value calls e with a q0_2.
 */
package app.events;

import bo.app.f1_2;
import bo.app.q0_2;
import bo.app.u5_2;
import bo.app.w1_2;

import com.braze.events.IEventSubscriber;

public final class StorageEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final f1_2 target;

    public StorageEventRouter(f1_2 target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f1_2.i(this.target, ((w1_2) event));
                break;
            }
            case 1: {
                f1_2.q(this.target, ((u5_2) event));
                break;
            }
            default: {
                f1_2.e(this.target, ((q0_2) event));
            }
        }
    }
}
