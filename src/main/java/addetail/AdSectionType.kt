package addetail

/**
 * The kinds of list section the ad detail shows below its key features; each picks its adapter.
 */
enum class AdSectionType { Ads, Features, FeatureTable, Documents, StructuredFeatures, SimpleAds, AdSummaries, Agents }
