/*
 * Declares an empty class with no members or behaviour.
 */
package io.sentry.android.okhttp

class a_2 {}
