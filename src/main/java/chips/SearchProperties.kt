package chips

import app.search.mapping.SearchProperty

/** One filter chip: the filter's key, its name and the label of the chosen value. */
fun searchPropertyOf(key: String, title: String, value: String): SearchProperty = SearchProperty(key, title, value)
