/*
 * Routes subscriber events to one of four static handlers, selected by the integer fixed when the
 * instance is built; each branch casts the stored target and the event to that handler's parameter
 * types.
 */
package app.events;

import bo.app.f0_2;
import bo.app.m1_2;
import bo.app.o1_2;
import bo.app.u0_2;
import bo.app.x5_2;

import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.contentcards.ContentCardsFragment;

public final class ContentCardsEventRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public ContentCardsEventRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                f0_2.b(((f0_2) this.target), ((x5_2) event));
                break;
            }
            case 1: {
                m1_2.c(((m1_2) this.target), ((o1_2) event));
                break;
            }
            // Takes the same x5_2 event type as case 0 but delivers it to a u0_2 target instead of
            // f0_2.
            case 2: {
                u0_2.b(((u0_2) this.target), ((x5_2) event));
                break;
            }
            // Selectors of 3 and above, and negative ones, reach the fragment's wipe handler.
            default: {
                ContentCardsFragment.p7(((ContentCardsFragment) this.target), ((SdkDataWipeEvent) event));
                break;
            }
        }
    }
}
