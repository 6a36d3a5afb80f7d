/*
 * Generic marker interface with no members, parameterized by a result type T.
 */
package app.review

public interface AppReviewTask<T> {
}
