/*
 * Orders two elements by casting both to c3_2 and returning the result of v6_2.b unchanged.
 */
package app.events;

import bo.app.c3_2;
import bo.app.v6_2;

import java.util.Comparator;

public final class CardComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return v6_2.b(((c3_2)first), ((c3_2)second));
    }
}
