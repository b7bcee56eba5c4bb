/*
 * A closed set of singleton commands, so a when over SettingsStateFlow can cover every case.
 */
package flashlight.by.whistle.viewmodel.appstates

/**
 * One-off events of SettingsViewModel: start or stop the detector service, re-check the camera.
 */
sealed class SettingsStateFlow

object StartDetectorState : SettingsStateFlow()

object StopDetectorState : SettingsStateFlow()

object CheckCameraState : SettingsStateFlow()
