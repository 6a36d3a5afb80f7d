package gz

/** The list of row ids an insert of several rows gives back. */
typealias b_2<T> = List<T>
