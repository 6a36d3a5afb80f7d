/*
 * Routes events to one of four handlers on different target classes, chosen by the selector given
 * to the constructor; trigger casts the Object target and the event to the chosen handler's
 * parameter types, so a mismatched pairing throws ClassCastException there.
 */
package app.events;

import bo.app.l_2;
import bo.app.n0_2;
import bo.app.o0_2;
import bo.app.u0_2;
import bo.app.u3_2;
import bo.app.u5_2;

import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class WipeEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public WipeEventRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                l_2.b(((l_2) this.target), ((u5_2) event));
                break;
            }
            case 1: {
                o0_2.b(((o0_2) this.target), ((n0_2) event));
                break;
            }
            case 2: {
                u0_2.c(((u0_2) this.target), ((u3_2) event));
                break;
            }
            // Any selector outside 0 to 2 passes the event to the in-app message manager as an
            // SdkDataWipeEvent.
            default: {
                BrazeInAppMessageManager.b(((BrazeInAppMessageManager) this.target), ((SdkDataWipeEvent) event));
                break;
            }
        }
    }
}
