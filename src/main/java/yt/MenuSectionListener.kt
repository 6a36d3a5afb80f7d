/*
 * Declares no members of its own and only extends FeatureProvider.
 */
package yt

import app.flags.chain.FeatureProvider

interface MenuSectionListener : FeatureProvider
