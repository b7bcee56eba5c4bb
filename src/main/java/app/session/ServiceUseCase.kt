package app.session

interface ServiceUseCase {
    fun isFlashlightOn(): Boolean
    fun isPsmOpen(): Boolean
    fun isServiceStarted(): Boolean
    fun onScreenStateChanged(isScreenOn: Boolean)
    fun setServiceStarted(value: Boolean)
}
