/*
 * Empty request-builder block, the default builder that loadImage passes along.
 */
package gallery

val NoOpRequestBuilder: z6.h_2.a_2.() -> Unit = {}
