/*
 * Gives a new AdShareModelBuilder on each createBuilder call, all sharing the injected helper.
 */
package ad.listing

import it.mivenia.android.ad.AdHelper

class AdShareModelBuilderFactory(private val adHelper: AdHelper) : AdShareModelBuilderProvider {
    override fun createBuilder() = AdShareModelBuilder(adHelper)
}
