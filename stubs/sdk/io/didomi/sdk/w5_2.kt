// Stand-in for a screen class of the Didomi consent SDK, named by the app's click handlers.
package io.didomi.sdk

class w5_2
