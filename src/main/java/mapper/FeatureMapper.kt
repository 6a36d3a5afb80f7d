package mapper

/** Maps an ad's features for the detail screen; the detail presenter holds one and calls none of its members yet. */
class FeatureMapper
