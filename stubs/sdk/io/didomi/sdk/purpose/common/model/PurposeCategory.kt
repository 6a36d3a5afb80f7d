// Stand-in for the Didomi consent SDK's purpose category (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.purpose.common.model

class PurposeCategory(val id: String = "")
