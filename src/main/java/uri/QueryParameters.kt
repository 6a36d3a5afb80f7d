package uri

import app.uri.appendQueryParameters as appendTo

/** The URL with every entry of params added to its query, as String.appendQueryParameters does. */
fun appendQueryParameters(baseUrl: String, params: Map<String, String>): String = baseUrl.appendTo(params)
