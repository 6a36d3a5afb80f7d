/*
 * Title and click action for the optional header row of GroupListAdapter.
 */
package app.filters

class HeaderItem(val title: String, val onClick: () -> Unit)
