/*
 * Declares service and flashlight state as plain, non-suspending getters and setters.
 */
package app.session

interface ServiceUseCase {
    fun isFlashlightOn(): Boolean
    fun isPsmOpen(): Boolean
    fun isServiceStarted(): Boolean
    fun onAppInFrontChanged(inFront: Boolean)
    fun setServiceStarted(value: Boolean)
}
