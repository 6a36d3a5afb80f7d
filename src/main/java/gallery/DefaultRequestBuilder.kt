/*
 * Empty request-builder block that leaves every default untouched when passed as builder.
 */
package gallery

val DefaultRequestBuilder: z6.h_2.a_2.() -> Unit = {}
