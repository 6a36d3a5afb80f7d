/*
 * Final subclass of gh.b_2 over a single type T, adding no members of its own.
 */
package state;

public final class ValueState<T> extends gh.b_2<T> {
}
