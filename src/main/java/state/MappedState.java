/*
 * Final AbstractState whose two type parameters are the same T, with no members of its own.
 */
package state;

public final class MappedState<T> extends AbstractState<T, T> {
}
