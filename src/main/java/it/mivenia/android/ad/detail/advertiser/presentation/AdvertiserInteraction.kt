/*
 * Singleton cases choosing how a tap on the agency card behaves.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

interface AdvertiserInteraction {
    data object AgencyMap : AdvertiserInteraction

    data object AgencyDetail : AdvertiserInteraction

    data object NoInteraction : AdvertiserInteraction
}
