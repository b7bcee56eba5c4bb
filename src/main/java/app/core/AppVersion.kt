/*
 * Holds the fixed version string that AnalyticsProvider hands to the analytics tracker.
 */
package app.core

class AppVersion {
    // The same version string the settings screen shows.
    val version = "7.11.1f"
}
