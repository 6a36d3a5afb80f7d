/*
 * A single boolean gate the review policy checks before prompting.
 */
package app.review2

interface ReviewCondition { val isEnabled: Boolean }
