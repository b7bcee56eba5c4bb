package app.service

// Emitted by FlashlightStateStore when detection should pause.
object ServiceInactive
