/*
 * Handles one trigger event on the detector. The event is dropped while an ad is showing, or while
 * the app is in the background with the screen on and isPsmOpen true. Otherwise it is acted on
 * only if more than 1000 ms have passed since lastEventTime. An accepted event sends analytics on
 * the IO dispatcher, toggles the flashlight, records the event time, raises the rating counter and
 * broadcasts a tutorial action. Turning the flashlight on posts a fresh AutoOffTask to a
 * main-thread handler, after removing any task posted earlier.
 */
package app.service

import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.analytics.sessionStateTask
import app.analytics.sendResponseEventJob
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import flashlight.AutoOffTask
import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.turnOnFlashlight(detector: ServiceDetector, serviceUseCase: ServiceUseCase) {
    with(detector) {
        val useCase = getServiceUseCase()
        // isPsmOpen is read from the detector's use case, but the other filter flags come from the
        // serviceUseCase parameter.
        val isOpen = (useCase as FlashlightStateStore).isPsmOpen()
        //filter repetition event
        if ((serviceUseCase as FlashlightStateStore).isAdShowing
            || ((!serviceUseCase.appInFront) && serviceUseCase.deviceScreenOn
                    && isOpen)
        ) {
            return
        }
        //handle no repetition event
        val eventTime = System.currentTimeMillis()
        val delayTime = 1000
        // Example: with lastEventTime at 5000, an event at 5800 (gap 800) is dropped and leaves
        // lastEventTime unchanged. An event at 6100 (gap 1100) is accepted.
        if (eventTime - lastEventTime > delayTime) {
            //send analytics

            with(analytics as AnalyticsTracker) {
                // The session state task runs only while the tracker's enabled flag is false. The
                // response event is sent on every accepted event.
                if (!enabled) withContext(Dispatchers.IO) { sessionStateTask(this@with) }

                withContext(Dispatchers.IO) { this@with.sendResponseEventJob() }
            }


            with(flashlight) {
                if (isOn.not()) {
                    isOn = true

                    // saving state of flashlight start flag
                    (this.serviceUseCase as FlashlightStateStore).isFlashlightStartFlagOn = true
                    if (handler == null) {
                        handler = Handler(Looper.getMainLooper())
                    }

                    //cancel previous stop flashlight

                    handler?.run {
                        if (modeTask != null) removeCallbacks(modeTask)
                    }

                    modeTask = AutoOffTask(this)
                    handler?.post(modeTask)

                } else {
                    turnOff()
                }
            }

            lastEventTime = eventTime

            //show rating
            with(getServiceUseCase() as FlashlightStateStore) {
                // The cached ratingCount wins over the stored count. A stored 4 becomes 5 and fires
                // the rating broadcast. Later counts of 6 or more never match.
                val newCount = (ratingCount ?: preferences.getInt("COUNT_TO_SHOW_RATING_DIALOG", 0)) + 1
                if (newCount == 5) {
                    detector.sendLocalBroadcast("flashlight.by.whistle.rating")
                }
                ratingCount = newCount
                preferences.edit().putInt("COUNT_TO_SHOW_RATING_DIALOG", newCount).apply()
            }
            detector.sendLocalBroadcast("flashlight.by.whistle.tutor_whistle")
        }
    }
}
