// Stand-in for the Didomi consent SDK's TV switch view, named by the app's click handlers.
package io.didomi.sdk.view.ctv

class DidomiTVSwitch
