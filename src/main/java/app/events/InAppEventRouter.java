/*
 * Routes events to one of four handlers chosen by the constructor's selector; trigger casts the
 * Object target and the event to the chosen handler's types, so a mismatched pair throws
 * ClassCastException at dispatch.
 */
package app.events;

import bo.app.c5_2;
import bo.app.m1_2;
import bo.app.p6_2;
import bo.app.u3_2;
import bo.app.u6_2;
import bo.app.z4_2;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class InAppEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public InAppEventRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                c5_2.b(((c5_2) this.target), ((u3_2) event));
                break;
            }
            case 1: {
                m1_2.e(((m1_2) this.target), ((z4_2) event));
                break;
            }
            case 2: {
                u6_2.c(((u6_2) this.target), ((p6_2) event));
                break;
            }
            // Any selector outside 0 to 2 ends here and hands the event to the in-app message
            // manager as an InAppMessageEvent.
            default: {
                BrazeInAppMessageManager.a(((BrazeInAppMessageManager) this.target), ((InAppMessageEvent) event));
                break;
            }
        }
    }
}
