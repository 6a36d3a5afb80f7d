/*
 * Result of booking a visit; either field may be null.
 */
package app.telviro

data class BookVisitResultOutput(val position: Int?, val adId: String?)
