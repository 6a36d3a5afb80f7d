package app.filter.rows

// Returns its argument unchanged.
internal val IDENTITY: (Any) -> Any = { it }
