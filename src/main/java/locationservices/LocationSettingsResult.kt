package locationservices

/** The answer of a location-settings check whose settings are satisfied; failures arrive as errors. */
class LocationSettingsResult
