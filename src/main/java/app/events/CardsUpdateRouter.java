/*
 * Dispatches content card update events to one of three handlers, picked by the selector set in
 * the constructor; the target and event are cast to the handler's expected types only when trigger
 * runs.
 */
package app.events;

import bo.app.m1_2;
import bo.app.o6_2;
import bo.app.p1_2;
import bo.app.u6_2;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.contentcards.ContentCardsFragment;

public final class CardsUpdateRouter implements IEventSubscriber {

    // Selects which handler receives the event.
    public final int type;
    public final Object target;

    public CardsUpdateRouter(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (this.type) {
            case 0: {
                m1_2.b(((m1_2) this.target), ((p1_2) event));
                break;
            }
            case 1: {
                u6_2.b(((u6_2) this.target), ((o6_2) event));
                break;
            }
            // Every selector except 0 and 1 reaches the fragment handler, which receives the event
            // as a ContentCardsUpdatedEvent.
            default: {
                ContentCardsFragment.o7(((ContentCardsFragment) this.target), ((ContentCardsUpdatedEvent) event));
                break;
            }
        }
    }
}
