package flashlight.by.whistle.viewmodel.appstates

/**
 * The main and settings screens' state, built by StateCombiner in this field order.
 */
data class SettingsState(
    val serviceStarted: Boolean,            // detection service started
    val premium: Boolean,                   // VIP bought or theme unlocked by an ad
    val microphoneAcceptShown: Boolean,     // microphone explanation shown
    val cameraAcceptShown: Boolean,         // camera explanation shown
    val title: String,                      // chosen flash mode's label
    val firstServiceStart: Boolean,         // first service start done
    val watchCount: Int,                    // rewarded ads watched toward the ad-free day
    val cameraPermissionRequested: Boolean, // camera permission requested
    val isFcmEnable: Boolean,               // ad-free day running
    val safeEnergy: Boolean,                // safe-energy (PSM) switch
    val flashOn: Boolean,                   // torch on
    val darkTheme: Boolean,
)
