package it.mivenia.android.domain

/**
 * Pairs combined values with [keys] by position; the combining step itself is app.callback.q_2.c.
 */
class KeyedCombiner(val keys: List<String>)
