/*
 * Analytics hooks for the two tracked tab positions, each taking an optional entry point.
 */
package app.main

import app.analytics2.EntryPoint

interface TabAnalyticsTracker {
    fun trackSearchesTab(entryPoint: EntryPoint?)
    fun trackAdsTab(entryPoint: EntryPoint?)
}
