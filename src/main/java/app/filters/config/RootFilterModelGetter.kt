/*
 * Returns the "categoria" definition as the root model, and throws IllegalStateException if the
 * map lacks it.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object RootFilterModelGetter : () -> FilterDefinition {
    override fun invoke(): FilterDefinition {
        return FilterConfig.filtersByKey()["categoria"] ?: error("Cannot find root filter model")
    }
}
