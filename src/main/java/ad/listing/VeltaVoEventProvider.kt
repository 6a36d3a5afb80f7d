package ad.listing

interface VeltaVoEventProvider {

    /**
     * Callers must handle null, since the return type allows no builder.
     */
    fun createVeltaVoEvent(): SortOptionsBuilder
}
