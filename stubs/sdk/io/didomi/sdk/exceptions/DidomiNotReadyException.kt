// Stand-in for the Didomi consent SDK's not-ready exception (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception()
