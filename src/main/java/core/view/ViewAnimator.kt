/*
 * Lets code name androidx's ViewPropertyAnimatorCompat as ViewAnimator instead.
 */
package core.view

typealias ViewAnimator = androidx.core.view.ViewPropertyAnimatorCompat
