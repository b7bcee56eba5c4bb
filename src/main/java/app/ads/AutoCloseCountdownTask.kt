package app.ads

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun AdsViewModel.AutoCloseCountdownTask() {
    // Waits up to five seconds, stopping early once cancelled.
    var remainingMillis = 5_000L
    // Cancellation is checked only once per second, so stopping can lag by up to a second.
    while (remainingMillis > 0 && !isSplashFinished) {
        delay(1_000L)
        remainingMillis -= 1_000L
    }
    // Runs even after cancellation; timerFinished is set without waiting for routeAfterSplash.
    scope.launch { routeAfterSplash() }
    timerFinished = true
}
