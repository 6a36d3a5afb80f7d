/*
 * Abstract subclass of gh.b_2 over R, adding an extra type parameter T but no members.
 */
package state;

public abstract class AbstractState<T, R> extends gh.b_2<R> {
}
