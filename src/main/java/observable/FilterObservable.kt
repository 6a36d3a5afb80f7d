package observable

/**
 * What a FilterObservableProvider returns for a filter state.
 */
interface FilterObservable
