/*
 * Keeps the flashlight service's runtime state: three persisted booleans in the SharedPreferences
 * file named after the app_name string, each read from the file once and then served from a memory
 * cache, plus plain foreground and screen flags. onAppInFrontChanged combines these into a
 * ServiceActive or ServiceInactive signal on the states flow. setServiceStarted updates cache,
 * file and the serviceRunningState flow together. Writes use apply, so the file is updated in the
 * background while the cache already holds the new value.
 */
package app.session

import android.content.Context

import app.service.ServiceActive
import app.service.ServiceInactive
import flashlight.by.whistle.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.atomic.AtomicBoolean

class FlashlightStateStore(context: Context) : ServiceUseCase {

    val preferences = context.getSharedPreferences(
        context.getString(R.string.app_name),
        Context.MODE_PRIVATE
    )

    var isAdShowing = false
    var ratingCount: Int? = null
    /**
     * Null means not yet read; after the first read the cache wins, so later changes made to the
     * file by other code are not seen here.
     */
    private var serviceStartCache: Boolean? = null
    var psmOpenCache: Boolean? = null
    private var flashlightOnCache: Boolean? = null
    var deviceScreenOn = true
    var appInFront = true
    private var cameraAvailable = true

    val startRequested = AtomicBoolean(false)
    /**
     * One buffer slot with DROP_OLDEST makes tryEmit always succeed; a slow collector sees only
     * the newest pending state, and with no replay a late subscriber gets nothing until the next
     * change.
     */
    private val stateFlow = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val states = stateFlow.asSharedFlow()
    /**
     * Initialised from the file at construction; this works because preferences and
     * serviceStartCache are declared above and so are set first.
     */
    private val serviceRunning = MutableStateFlow(isServiceStarted())
    val serviceRunningState = serviceRunning.asStateFlow()

    /**
     * The torch flag: reads as isFlashlightOn; a write updates the cache and IS_FLASHLIGHT_ON.
     */
    var isFlashlightStartFlagOn: Boolean
        get() = isFlashlightOn()
        set(value) {
            flashlightOnCache = value
            preferences.edit().putBoolean("IS_FLASHLIGHT_ON", value).apply()
        }

    override fun isFlashlightOn(): Boolean {
        val cached = flashlightOnCache
        val value = cached ?: preferences.getBoolean("IS_FLASHLIGHT_ON", false)
        flashlightOnCache = value
        return value
    }

    override fun isPsmOpen(): Boolean {
        val cached = psmOpenCache
        // Unlike the other two flags, this one defaults to true when it was never saved.
        val value = cached ?: preferences.getBoolean("PSM_OPEN", true)
        psmOpenCache = value
        return value
    }

    override fun isServiceStarted(): Boolean {
        val cached = serviceStartCache
        val value = cached ?: preferences.getBoolean("SERVICE_START", false)
        serviceStartCache = value
        return value
    }

    override fun onAppInFrontChanged(inFront: Boolean) {
        appInFront = inFront

        // Active only when the service is started, the screen is on, and either the app is in
        // front or PSM_OPEN is false. Example: service started, screen on, app sent to the
        // background, PSM_OPEN never saved (so true) gives ServiceInactive.
        stateFlow.tryEmit(
            value = if (
                !(!isServiceStarted() || !deviceScreenOn) && (inFront || !isPsmOpen())
            ) {
                ServiceActive
            } else {
                ServiceInactive
            }
        )
    }

    override fun setServiceStarted(value: Boolean) {
        serviceStartCache = value
        preferences.edit().putBoolean("SERVICE_START", value).apply()
        // A StateFlow ignores a value equal to its current one, so setting the same flag twice
        // does not notify collectors again.
        serviceRunning.value = value
    }
}
