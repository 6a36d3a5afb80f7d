/*
 * Declares a member-less marker type; FilterRuntimeBinding implements it.
 */
package app.filter.rows

interface FilterBinding
