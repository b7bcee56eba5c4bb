/*
 * An empty interface: implementers provide nothing, so it only marks a type.
 */
package app.flashlight.data

interface SettingsRepository
