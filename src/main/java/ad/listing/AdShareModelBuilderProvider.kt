package ad.listing

/**
 * Responsible for AdShareModelBuilder creation.
 */
interface AdShareModelBuilderProvider {

    /**
     * Creates new instance of [AdShareModelBuilder]
     */
    fun createBuilder(): AdShareModelBuilder
}
